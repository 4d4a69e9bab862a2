/*
 * Shows the entry screen for authentication. It applies the saved locale and edge-to-edge
 * system-bar insets, then sends the sign-in and sign-up buttons to their own activities. Each of
 * those is started on top of this one, so the back stack is kept.
 */
package com.ixrovel.vpn.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.databinding.ActivityAuthBinding

class AuthActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAuthBinding

    /** Wraps the base context with the saved locale, as the other screens do. */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppUtils.applySavedLocale(newBase))
    }

    /**
     * The window is set up before super.onCreate. The insets listener is attached only after
     * setContentView, because it needs binding.root.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        AppUtils.setupEdgeToEdge(window)
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        AppUtils.applySystemBarInsetsListener(binding.root)

        binding.signInButton.setOnClickListener {
            val intent = Intent(this, SignInActivity::class.java)
            startActivity(intent)
        }

        binding.signUpButton.setOnClickListener {
            val intent = Intent(this, SignUpActivity::class.java)
            startActivity(intent)
        }
    }
}
