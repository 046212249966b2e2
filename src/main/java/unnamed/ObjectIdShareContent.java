package unnamed;

import android.content.Context;
import android.os.Bundle;

/*
 *
 *  Platform request that identifies its content by an object ID.
 *
 */
@Deprecated
public final class ObjectIdShareContent extends PlatformServiceRequest {

    public String objectId;

    /*
     *
     *  Constructs a new ObjectIdShareContent.
     *
     *  context A context for this operation
     *  objectId The object ID.
     *
     */
    public ObjectIdShareContent(Context context,String applicationId, String objectId) {
        super(context,65542, 65543, 20141001, applicationId);
        this.objectId = objectId;
    }

    @Override
    public void fillRequestExtras(Bundle parameters) {
        // Adds the object ID under this extra key; a null objectId is stored as a null value under
        // that key.
        parameters.putString("com.facebook.platform.extra.OBJECT_ID", this.objectId);
    }

}
