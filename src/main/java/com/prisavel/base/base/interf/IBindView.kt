/*
 * Builds a view binding by reflection from the implementing class's generic superclass. The first
 * type argument is taken as the binding class, and its static inflate(LayoutInflater) is invoked.
 * When exactly two type arguments exist, the second is handed to the createViewModel hook.
 */
package com.prisavel.base.base.interf

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

interface IBindView<VB : ViewBinding> {

    /**
     * 用于创建binding
     */

    fun createBinding(layoutInflater: LayoutInflater): VB? {

        // This works only when the class directly extends a parameterized base, for example Screen
        // : Base<ScreenBinding>. A non-generic superclass returns null.
        val type = javaClass.genericSuperclass

        if (type !is ParameterizedType) return null

        val types = type.actualTypeArguments

        if (types.isEmpty()) return null

        val bindingType = types[0] as Class<VB>

        var viewBinding: VB? = null

        try {

            viewBinding =
                bindingType.getDeclaredMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, layoutInflater) as VB

            // This runs only after inflate succeeded and before the binding is returned.
            if (types.size == 2) createViewModel(types[1])

        } catch (e: NoSuchMethodException) {
            // Each reflective failure is printed and null is returned, so callers must handle a
            // null binding.
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
        return viewBinding
    }

    /**
     * 用于创建ViewModel,后续业务无需创建ViewModel的扩展函数
     */

    fun createViewModel(type: Type) {

    }
}
