/*
 * Drives a four-digit PIN keypad in three modes chosen by the "mode" extra: creating a PIN,
 * unlocking with the stored PIN, and changing it. pinStep tracks the phase, and expectedPin holds
 * the PIN that must be matched. appendDigit completes as soon as the typed digits equal a
 * non-empty expectedPin. The complete button either captures a new PIN for confirmation or reports
 * a mismatch. Completing saves the PIN to ConfigStore where needed; the create and unlock modes
 * show an ad before opening MainActivity.
 */
package com.zennolix.security.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.zennolix.security.ads2.BaseAd
import ads.cache.AdCacheManager
import ads.base.ActivityAd
import ads.base.AdUnit
import app.ui.binding.ActivityPasswordBinding
import app.settings.ConfigStore
import com.zennolix.free.security.R
import com.zennolix.library.ui.BaseActivity
import com.zennolix.security.App
import com.zennolix.security.main.MainActivity
import kotlin.properties.Delegates

class PasswordActivity : BaseActivity<ActivityPasswordBinding>(), View.OnClickListener {

    // 1: create a PIN, 2: unlock with the PIN, 3: change the PIN
    private var initMode by Delegates.notNull<Int>()

    // current step; 2 means the entered PIN is being confirmed
    private var pinStep: Int = 0
    /**
     * Empty while no PIN is known yet (mode 1 at step 1, or mode 3 after the old PIN matched),
     * which turns off auto-completion in appendDigit.
     */
    private var expectedPin: String = ""
    private val unlockPrompt = "Enter PIN to unlock"
    private val oldPinPrompt = "Enter Old PIN"
    private val newPinPrompt = "Enter New PIN"
    private val confirmPinPrompt = "Enter the PIN to confirm"

    companion object {

        /**
         * Picks create mode when no PIN is stored, otherwise unlock mode.
         */
        fun start(context: Activity) {
            val intent = Intent(context, PasswordActivity::class.java)
            if (ConfigStore.instanceLazy.value.recordPassword.isEmpty()) {
                intent.putExtra("mode", 1)
            } else {
                intent.putExtra("mode", 2)
            }
            context.startActivity(intent)
        }

        fun startVerify(context: Activity) {
            val intent = Intent(context, PasswordActivity::class.java)
            intent.putExtra("mode", 3)
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityPasswordBinding {
        return ActivityPasswordBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initMode = intent.getIntExtra("mode", 1)
        // pinStep starts equal to the mode: 1 waits for a new PIN, 2 is unlock, and 3 waits for
        // the old PIN.
        pinStep = initMode
        when (initMode) {
            1 -> showPinPrompt("Create a 4-digit PIN")
            2 -> {
                expectedPin = ConfigStore.instanceLazy.value.recordPassword
                showPinPrompt(unlockPrompt)
            }
            3 -> {
                vBinding.closeImage.visibility = View.VISIBLE
                expectedPin = ConfigStore.instanceLazy.value.recordPassword
                showPinPrompt(oldPinPrompt)
            }
        }

    }

    /**
     * Ignores digits past the fourth. Resets the title from any error colour and text, then
     * appends the digit. For example, in mode 2 with a stored PIN of 1234, typing 1, 2, 3, 4
     * completes on the fourth digit without pressing complete.
     */
    @SuppressLint("SetTextI18n")
    private fun appendDigit(code: String) {
        val text = vBinding.secretEdit.editableText
        if (text.length >= 4) return
        vBinding.titleText.setTextColor(Color.parseColor("#FFFFFF"))
        when (initMode) {
            1 -> if (pinStep == 2) {
                vBinding.titleText.text = confirmPinPrompt
            }
            2 -> vBinding.titleText.text = unlockPrompt
            3 -> when (pinStep) {
                3 -> vBinding.titleText.text = oldPinPrompt
                2 -> vBinding.titleText.text = confirmPinPrompt
            }
        }
        text.append(code)
        if (expectedPin.isNotEmpty() && text.toString() == expectedPin) {
            handlePinComplete()
        }
    }

    /**
     * Modes 1 and 3 save only at step 2, where the retyped digits equal expectedPin. In mode 3 the
     * earlier match on the old PIN moves to step 1 to collect a new one.
     */
    private fun handlePinComplete() {
        when (initMode) {
            1 -> if (pinStep == 2) {
                ConfigStore.instanceLazy.value.recordPassword = expectedPin
                showAdThen {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
            2 -> {
                showAdThen {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }
            }
            3 -> if (pinStep == 2) {
                ConfigStore.instanceLazy.value.recordPassword = expectedPin
                Toast.makeText(App.ins, "PIN modified successfully", Toast.LENGTH_LONG).show()
                finish()
            } else {
                pinStep = 1
                expectedPin = ""
                showPinPrompt(newPinPrompt)
            }
        }
    }

    private fun deleteLastDigit() {
        val text = vBinding.secretEdit.editableText
        if (text.isNotEmpty()) text.delete(text.length - 1, text.length)
    }

    private fun showPinPrompt(remindInfo: String, clearTxt: Boolean = true, isError: Boolean = false) {
        vBinding.titleText.text = remindInfo
        if (clearTxt) vBinding.secretEdit.editableText.clear()
        if (isError) vBinding.titleText.setTextColor(Color.parseColor("#FF6E6E"))
        else {

            vBinding.titleText.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn1 -> appendDigit("1")
            R.id.btn2 -> appendDigit("2")
            R.id.btn3 -> appendDigit("3")
            R.id.btn4 -> appendDigit("4")
            R.id.btn5 -> appendDigit("5")
            R.id.btn6 -> appendDigit("6")
            R.id.btn7 -> appendDigit("7")
            R.id.btn8 -> appendDigit("8")
            R.id.btn9 -> appendDigit("9")
            R.id.btn0 -> appendDigit("0")
            R.id.btn_back -> deleteLastDigit()
            R.id.img_close -> finish()
            // At step 1 the four digits become expectedPin, and the user must type them again. At
            // any other step, a four-digit entry that differs shows an error; a matching entry was
            // already handled by appendDigit.
            R.id.btn_complete -> if (pinStep == 1) {
                val text = vBinding.secretEdit.editableText
                if (text.length != 4) return
                expectedPin = text.toString()
                pinStep = 2
                showPinPrompt(confirmPinPrompt)
            } else {
                val text = vBinding.secretEdit.editableText
                if (text.length != 4) return
                if (expectedPin != text.toString()) {
                    showPinPrompt("Wrong PIN", isError = true)
                }
            }
        }
    }

    /**
     * Back is ignored except in change mode, so the create and unlock screens cannot be left with
     * back.
     */
    override fun onBackPressed() {
        if (initMode != 3) return
        super.onBackPressed()
    }

    /**
     * Runs action after the "loading_ad" ad closes, when loading fails, or at once if the loaded
     * unit is not a ready ActivityAd.
     */
    private fun showAdThen(action: () -> Unit) {
        AdCacheManager.loadAd(
            App.ins,
            "loading_ad",
            object : BaseAd() {
                override fun onAdClosed() = action()
                override fun onAdError(error: String, errorCode: Int) = action()
                override fun onLoad(ad: AdUnit, isCached: Boolean) {
                    if (ad is ActivityAd && ad.isLoaded()) {
                        ad.show(this@PasswordActivity)
                    } else action()
                }
            },
            true,
        )
    }
}
