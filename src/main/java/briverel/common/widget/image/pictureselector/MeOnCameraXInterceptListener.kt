/*
 * Replaces the picture selector's camera launch with CameraxAct, started for a result under the
 * selector's own request code.
 */
package briverel.common.widget.image.pictureselector

import android.content.Intent
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.interfaces.OnCameraInterceptListener
import briverel.common.camerax.CameraxAct

/**描述：使用CameraX拍照*/
class MeOnCameraXInterceptListener : OnCameraInterceptListener {

    override fun openCamera(fragment: Fragment, cameraMode: Int, requestCode: Int) {
        // Only image mode opens anything; for any other cameraMode the call returns without
        // starting a camera.
        if (cameraMode == SelectMimeType.ofImage())
            fragment.startActivityForResult(Intent(fragment.context, CameraxAct::class.java), requestCode)
    }

}
