/*
 * Forwards a system camera capture: it launches the capture intent once and passes the returned
 * result code and data unchanged to its own caller before finishing.
 */
package briverel.common.camerax

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

/**
 * 拍照页：交给系统相机拍摄，结果原样返回给调用方
 */
class CameraxAct : AppCompatActivity() {
    private val capture = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        setResult(it.resultCode, it.data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped after recreation so the camera is not opened twice; the pending result still
        // arrives through the registered callback.
        if (savedInstanceState == null) capture.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
    }
}
