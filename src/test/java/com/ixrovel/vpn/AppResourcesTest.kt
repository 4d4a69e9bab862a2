/*
 * Checks the resource numbers in AppResources and in the monetization R against the app's real
 * resources. It also checks that one layout inflates through its binding under the app theme. ints
 * collects every static int of a holder's nested classes for these checks.
 */
package com.ixrovel.vpn

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.ixrovel.vpn.databinding.ActivityLanguageSettingBinding
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

class AppResourcesTest : AppTest() {
    private val context get() = app
    private val res get() = app.resources

    /**
     * Each result is (nested class name, field name, value), e.g. the field string.ok gives
     * ("string", "ok", its id).
     */
    private fun ints(holder: Class<*>) = holder.declaredClasses.flatMap { type ->
        type.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.type == Int::class.javaPrimitiveType }
            .map { Triple(type.simpleName, it.name, it.getInt(null)) }
    }

    /** Every number in AppResources names the resource of its type and name (attr 0x7f01, anim 0x7f02). */
    @Test
    fun appResourcesNumbersNameTheirResources() {
        // Styleable ints are positions in an attribute array, not resource ids, so they are
        // checked separately below.
        val all = ints(AppResources::class.java).filter { it.first != "styleable" }
        for ((type, name, id) in all) {
            assertEquals("$type.$name", type, res.getResourceTypeName(id))
            assertEquals("$type.$name", name, res.getResourceEntryName(id).replace('.', '_'))
        }
        // ushr 16 keeps the package and type bytes, e.g. 0x7f010004 ushr 16 is 0x7f01.
        all.filter { it.first == "attr" }.forEach { assertEquals(0x7f01, it.third ushr 16) }
        all.filter { it.first == "anim" }.forEach { assertEquals(0x7f02, it.third ushr 16) }
        val ripple = AppResources.styleable.InfiniteRippleLayout
        assertEquals(R.styleable.InfiniteRippleLayout.toList(), ripple.toList())
        // Each index must point at the attribute whose entry name, once prefixed, equals the field
        // name, e.g. InfiniteRippleLayout_x at index i needs attr x at ripple[i].
        for ((_, name, index) in ints(AppResources::class.java).filter { it.first == "styleable" }) {
            assertEquals(name, "InfiniteRippleLayout_" + res.getResourceEntryName(ripple[index]))
        }
        // the hand-written R of com.zenlalin.monetization: each number is a resource of its type
        for ((type, name, id) in ints(com.zenlalin.monetization.R::class.java)) {
            assertEquals("$type.$name", type, res.getResourceTypeName(id))
        }
    }

    @Test
    fun languageSettingLayoutInflatesThroughItsBinding() {
        // Inflated under the app theme so the layout's themed attributes resolve as they would in
        // the activity.
        val themed = ContextThemeWrapper(context, AppResources.style.AppTheme)
        val binding = ActivityLanguageSettingBinding.inflate(LayoutInflater.from(themed))
        assertNotNull(binding.countrylistView3)
        assertEquals(AppResources.id.toolbar, binding.toolbar.id)
    }
}
