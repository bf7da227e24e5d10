// ultra-ptr fork stand-in: the fork's classic header type, the served ultra-ptr header.
package in.srain.cube.ptr;

import android.content.Context;

public class PtrClassicDefaultHeader extends in.srain.cube.views.ptr.PtrClassicDefaultHeader {
    public PtrClassicDefaultHeader(Context context) {
        super(context);
    }
}
