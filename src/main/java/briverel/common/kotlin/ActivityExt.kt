/*
 * Extensions for Android activities and fragments. They read intent extras and fragment arguments
 * without failing on null, wrap a result launcher that filters by result code, and start activity
 * T with optional transitions. Each starter builds an explicit intent from vararg pairs and marks
 * it with an optionsCompat extra. If the transition options are rejected, the starter sends the
 * intent again without them.
 */
package briverel.common.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.transition.Explode
import android.transition.Fade
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

fun <T : Parcelable> Activity.getParcelableExtra(name: String) = intent?.getParcelableExtra<T>(name)

/**
 * Returns def both when the activity has no intent and when the extra is missing.
 */
fun Activity.getIntExtra(name: String, def: Int = 0) = intent?.getIntExtra(name, def) ?: def

fun Activity.getBooleanExtra(name: String, def: Boolean = false) = intent?.getBooleanExtra(name, def)
        ?: def

/**
 * def is never passed to the intent; it applies only when the extra is absent or the intent is
 * null.
 */
fun Activity.getStringExtra(name: String, def: String? = null) = intent?.getStringExtra(name)
        ?: def

fun Activity.getLongExtra(name: String, def: Long = 0) = intent?.getLongExtra(name, def)
        ?: def

fun Activity.getStringArrayExtra(name: String) = intent?.getStringArrayExtra(name)

/**
 * These read the host activity's intent, not the fragment arguments, and give def or null while no
 * activity is attached.
 */
fun <T : Parcelable> Fragment.getParcelableExtra(name: String) = activity?.getParcelableExtra<T>(name)

fun Fragment.getIntExtra(name: String, def: Int = 0) = activity?.getIntExtra(name, def) ?: def

fun Fragment.getBooleanExtra(name: String, def: Boolean = false) = activity?.getBooleanExtra(name, def)
        ?: def

fun Fragment.getStringExtra(name: String, def: String? = null) = activity?.getStringExtra(name)
        ?: def

fun Fragment.getLongExtra(name: String, def: Long = 0) = activity?.getLongExtra(name, def)
        ?: def

fun Fragment.getStringArrayExtra(name: String) = activity?.getStringArrayExtra(name)

fun Fragment.getIntArgument(name: String, def: Int = 0) = arguments?.getInt(name, def) ?: def

fun Fragment.getStringArgument(name: String, def: String? = null) = arguments?.getString(name)
        ?: def

/**
 * A result whose code differs from resultCode is dropped without calling callback, so with the
 * default a cancelled launch does nothing. As AndroidX requires, register before the activity
 * reaches STARTED.
 */
fun AppCompatActivity.registerStartActivityForResult(resultCode: Int = Activity.RESULT_OK,
                                                     callback: ((ActivityResult) -> Unit)? = null): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == resultCode) {
            callback?.invoke(it)
        }
    }
}

fun Fragment.registerStartActivityForResult(resultCode: Int = Activity.RESULT_OK,
                                            callback: ((ActivityResult) -> Unit)? = null): ActivityResultLauncher<Intent> {
    return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == resultCode) {
            callback?.invoke(it)
        }
    }
}

/**
 * Builds an explicit intent for T with params as extras and launches it, so the result reaches the
 * registered callback.
 */
inline fun <reified T : Activity> ActivityResultLauncher<Intent>.startActivity(ctx: Context, vararg params: Pair<String, Any?>) = launch(AnkoInternals.createIntent(ctx, T::class.java, params))

/**
 * The flag is set to true first. If starting with the options bundle throws
 * IllegalArgumentException, the same intent is started plainly with the flag set to false, so the
 * target can tell which path was taken.
 */
inline fun <reified T : Activity> Context.startActivityCompat(compat: ActivityOptionsCompat, vararg params: Pair<String, Any?>) {
    val intent = AnkoInternals.createIntent(this, T::class.java, params)
    try {
        intent.putExtra("optionsCompat", true)
        ActivityCompat.startActivity(this, intent, compat.toBundle())
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        intent.putExtra("optionsCompat", false)
        startActivity(intent)
    }
}

/**
 * Does nothing when view is null. The animation grows from zero size at the view's centre, so a
 * 400×200 view starts at offset 200,100.
 */
inline fun <reified T : Activity> Context.startScaleUpAnim(view: View? = null, vararg params: Pair<String, Any?>) {
    view?.let {
        val compat = ActivityOptionsCompat.makeScaleUpAnimation(it, it.width / 2, it.height / 2, 0, 0)
        val intent = AnkoInternals.createIntent(this, T::class.java, params)
        try {
            intent.putExtra("optionsCompat", true)
            ActivityCompat.startActivity(this, intent, compat.toBundle())
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            intent.putExtra("optionsCompat", false)
            startActivity(intent)
        }
    }
}

inline fun <reified T : Activity> Activity.startSceneCompat(vararg params: Pair<String, Any?>) {
    // No shared elements are passed, so only the window transitions apply.
    val compat = makeSceneTransitionAnim()
    val intent = AnkoInternals.createIntent(this, T::class.java, params)
    try {
        intent.putExtra("optionsCompat", true)
        ActivityCompat.startActivity(this, intent, compat.toBundle())
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
        intent.putExtra("optionsCompat", false)
        startActivity(intent)
    }
}

fun Activity.makeSceneTransitionAnim(vararg params: androidx.core.util.Pair<View, String>): ActivityOptionsCompat {
    return ActivityOptionsCompat.makeSceneTransitionAnimation(this, *params)
}

fun View.setCompatTransitionName(name: String) {
    ViewCompat.setTransitionName(this, name)
}

fun Activity.setExplodeAnim() {
    // requestFeature must run before the window content is set, so call this and its siblings
    // before setContentView.
    window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    window.enterTransition = Explode()
    window.exitTransition = Explode()
}

/**
 * The exit edge defaults to the enter edge, and both default to bottom.
 */
fun Activity.setSlideAnim(enterSlideEdge: Int = Gravity.BOTTOM, exitSlideEdge: Int = enterSlideEdge) {
    window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    window.enterTransition = Slide(enterSlideEdge)
    window.exitTransition = Slide(exitSlideEdge)
}

fun Activity.setFadeAnim() {
    window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    window.enterTransition = Fade()
    window.exitTransition = Fade()
}

fun Activity.start(className: String?, block: (Intent.() -> Unit)? = null) {
    val intent = Intent()
    // A null className becomes an empty string; block can add extras or flags before the start.
    intent.setClassName(this, className ?: "")
    if (block != null) {
        block.invoke(intent)
    }
    startActivity(intent)
}
