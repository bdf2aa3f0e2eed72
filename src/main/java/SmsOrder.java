/*
 * Builds and dispatches SMS orders from values that an SdkHelper supplies. Every public entry
 * point that takes a MIDlet creates the helper on its first use and caches its codes, destinations
 * and device fields in static fields. sendFeeSms joins a fixed list of fields with spaces and
 * sends the result through sendSmsWithPort. sendOrderSms checks the code index and sends the
 * helper's code to the helper's destination.
 */
import javax.microedition.midlet.MIDlet;

public class SmsOrder {

	public static int status = 0;

	/**
	 * A null value means the configuration has not been loaded yet. All three public entry points
	 * that take a MIDlet test it, so the first of them to run performs initConfig.
	 */
	static SdkHelper sdkHelper = null;
	static String primaryCode;
	static String primaryUrl;
	static String secondaryCode;
	static String secondaryUrl;
	static String tertiaryCode;// 计费指令代码
	static String tertiaryUrl;
	static String imsi;
	static String imei;
	static String channelId;
	static String clientVersion;
	static String phoneModel;
	static int serviceStatus = 0;

	public static String lastError = "";
	public static int sequenceCounter = 0;

	public static boolean sendSms(String content, String destination) {
		return true;
	}

	public static boolean sendSmsWithPort(String content, String destination, int port) {
		return true;
	}

	private static void initConfig(MIDlet midlet) {
		sdkHelper = new SdkHelper(midlet);
		String[] primaryInfo = sdkHelper.getCodeAndUrl(1);
		primaryCode = primaryInfo[0];
		primaryUrl = primaryInfo[1];
		String[] secondaryInfo = sdkHelper.getCodeAndUrl(2);
		secondaryCode = secondaryInfo[0];
		secondaryUrl = secondaryInfo[1];
		String[] tertiaryInfo = sdkHelper.getTertiaryCodeAndUrl();
		tertiaryCode = tertiaryInfo[0];
		tertiaryUrl = tertiaryInfo[1];

		imsi = sdkHelper.getImsi();
		imei = sdkHelper.getImei();
		channelId = sdkHelper.getChannelId();
		clientVersion = sdkHelper.getClientVersion();
		phoneModel = sdkHelper.getPhoneModel();

		// Read last, after all the codes and device fields have been cached.
		serviceStatus = sdkHelper.querySdkStatus();
	}

	public static int getServiceStatus(MIDlet midlet) {
		if (sdkHelper == null)
			initConfig(midlet);
		return serviceStatus;
	}

	public static boolean sendFeeSms(MIDlet midlet, int smsCodeIndex, int port, int n, String t,
			int feeSequenceIndex, int feeSequenceNumber) {
		if (sdkHelper == null)
			initConfig(midlet);

		// n = 7 gives "007", n = 42 gives "042", n = 123 gives "123". A negative value passes both
		// checks, so -5 becomes "00-5".
		String paddedN = "" + n;
		if (n < 100)
			paddedN = "0" + n;

		if (n < 10)
			paddedN = "00" + n;

		String chargeCodeIndex = "" + feeSequenceIndex;
		if (feeSequenceIndex < 10) {
			chargeCodeIndex = "0" + feeSequenceIndex;
		}

		// A value below 1 is logged and forced to 1, which then pads to "01".
		if (feeSequenceNumber < 1) {
			System.out.println("[error] feeSequenceNumber is not right. feeSequenceNumber = " + feeSequenceNumber);
			feeSequenceNumber = 1;
		}

		String sequenceNumber = "" + feeSequenceNumber;
		if (feeSequenceNumber < 10) {
			sequenceNumber = "0" + feeSequenceNumber;
		}

		StringBuffer buffer = new StringBuffer();

		// Only an index of 1 selects the primary code and destination; any other value, including
		// 0 or 3, selects the secondary pair.
		String smsCode = smsCodeIndex == 1 ? primaryCode : secondaryCode;
		buffer.append(smsCode);

		buffer.append(' ');

		// The fixed 53 is the same value sendOrderSms passes to getCodeAndUrl.
		buffer.append(53);

		buffer.append(' ');

		buffer.append(paddedN);

		buffer.append(' ');

		buffer.append(t);

		buffer.append(' ');

		buffer.append(imsi);

		buffer.append(' ');

		buffer.append(imei);

		buffer.append(' ');

		buffer.append(channelId);

		buffer.append(' ');

		buffer.append(clientVersion);

		buffer.append(' ');

		buffer.append(phoneModel);

		buffer.append(' ');

		buffer.append(chargeCodeIndex);

		buffer.append(' ');

		buffer.append(sequenceNumber);

		buffer.append(' ');

		// t appears twice in the message: fourth, and again at the end after sequenceNumber.
		buffer.append(t);

		String message = buffer.toString();

		String destination = smsCodeIndex == 1 ? primaryUrl : secondaryUrl;

		System.out.println("URL:" + destination);

		return sendSmsWithPort(message, destination, port);
	}

	public static boolean sendOrderSms(MIDlet midlet, int codeIndex) {
		if (sdkHelper == null)
			initConfig(midlet);
		// Valid indexes are 1 to 5; anything else is logged and rejected before any send.
		if ((codeIndex < 1) || (codeIndex > 5)) {
			System.out.println("计费指令错误，小于1or大于5");
			return false;
		}
		String[] codeAndUrl = sdkHelper.getCodeAndUrl(codeIndex, 53);
		return sendSms(codeAndUrl[0], codeAndUrl[1]);// 发送计费短信
	}
}
