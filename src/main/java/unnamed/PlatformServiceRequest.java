package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

/**
 * A request to the Facebook app's platform service. Binding to that service and handling its
 * reply are not rebuilt; only the request message is built here.
 */
public abstract class PlatformServiceRequest {
    public final int requestMessage;
    public final int protocolVersion;
    public final String applicationId;

    public PlatformServiceRequest(Context context, int requestMessage, int replyMessage,
            int protocolVersion, String applicationId) {
        this.requestMessage = requestMessage;
        this.protocolVersion = protocolVersion;
        this.applicationId = applicationId;
    }

    public abstract void fillRequestExtras(Bundle data);

    public Message createRequestMessage() {
        Bundle data = new Bundle();
        // The application id is set before fillRequestExtras, so a subclass can overwrite it.
        data.putString("com.facebook.platform.extra.APPLICATION_ID", this.applicationId);
        fillRequestExtras(data);
        // No target handler: the message carries only its what, arg1 and data.
        Message request = Message.obtain(null, this.requestMessage);
        // The protocol version travels in arg1, not in the bundle.
        request.arg1 = this.protocolVersion;
        request.setData(data);
        return request;
    }
}
