import javax.microedition.midlet.MIDlet;

// Stand-in for the carrier's billing SDK, which cannot be had: it only hands SmsOrder
// the billing codes and numbers from the JAD and the phone's system properties.
// It bills nothing and always reports the service as unpaid (0).
public class SdkHelper {
    private MIDlet midlet;

    public SdkHelper(MIDlet midlet) {
        this.midlet = midlet;
    }

    public String[] getCodeAndUrl(int index) {
        return new String[] {
            midlet.getAppProperty("Sms-Code-" + index), midlet.getAppProperty("Sms-Url-" + index)
        };
    }

    public String[] getCodeAndUrl(int index, int gameId) {
        String[] codeAndUrl = getCodeAndUrl(index);
        codeAndUrl[0] = codeAndUrl[0] + " " + gameId;
        return codeAndUrl;
    }

    public String[] getTertiaryCodeAndUrl() {
        return getCodeAndUrl(3);
    }

    public String getImsi() {
        return System.getProperty("com.nokia.mid.imsi");
    }

    public String getImei() {
        return System.getProperty("com.nokia.mid.imei");
    }

    public String getChannelId() {
        return midlet.getAppProperty("Channel-Id");
    }

    public String getClientVersion() {
        return midlet.getAppProperty("MIDlet-Version");
    }

    public String getPhoneModel() {
        return System.getProperty("microedition.platform");
    }

    public int querySdkStatus() {
        return 0;
    }
}
