/*
 * A full-screen PIN pad that closes once the four digits typed match the password held in
 * ConfigStore. Digit buttons feed appendDigit, which checks the entry only when it reaches four
 * characters; on a match, finishUnlock broadcasts the unlock time and finishes the activity. The
 * complete button always shows the wrong-password message in red and clears the entry, and back
 * presses do nothing.
 */
package com.zennolix.security.applock

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.settings.ConfigStore
import app.ui.binding.ActivityPasswordBinding
import app.util.base.TimeUtil
import com.zennolix.free.security.R
import com.zennolix.library.ui.BaseActivity

class UnlockActivity : BaseActivity<ActivityPasswordBinding>(), View.OnClickListener {

    override fun createBinding(): ActivityPasswordBinding {
        return ActivityPasswordBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vBinding.titleText.text = "Enter PIN to unlock"
    }

    fun appendDigit(code: String) {
        val text = vBinding.secretEdit.editableText
        // Presses after the fourth digit are ignored, so they neither append nor reset the title
        // colour.
        if (text.length < 4) {
            text.append(code)
            if (text.length == 4) {
                // A mismatch leaves the four digits in place until they are deleted or cleared by
                // the complete button.
                if (text.toString() == ConfigStore.instanceLazy.value.recordPassword) {
                    finishUnlock()
                }
            }
            // Restores the title colour after the red wrong-password state on the next accepted
            // digit.
            vBinding.titleText.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    fun finishUnlock() {
        // The action name and the extra key are the same string, and receivers read the monotonic
        // unlock timestamp under it.
        val intent = Intent("unlock_time_ms")
        intent.putExtra("unlock_time_ms", TimeUtil.monotonicMillis())
        applicationContext.sendBroadcast(intent)
        finish()
    }

    fun deleteDigit() {
        val text = vBinding.secretEdit.editableText
        if (text.isNotEmpty()) {
            text.delete(text.length - 1, text.length)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.btn0 -> appendDigit("0")
            id == R.id.btn1 -> appendDigit("1")
            id == R.id.btn2 -> appendDigit("2")
            id == R.id.btn3 -> appendDigit("3")
            id == R.id.btn4 -> appendDigit("4")
            id == R.id.btn5 -> appendDigit("5")
            id == R.id.btn6 -> appendDigit("6")
            id == R.id.btn7 -> appendDigit("7")
            id == R.id.btn8 -> appendDigit("8")
            id == R.id.btn9 -> appendDigit("9")
            id == R.id.btn_back -> deleteDigit()
            id == R.id.btn_complete -> {
                vBinding.titleText.text = "Wrong Password"
                vBinding.titleText.setTextColor(Color.parseColor("#FF6E6E"))
                vBinding.secretEdit.editableText.clear()
            }
        }
    }

    // Back navigation is blocked until the PIN is entered
    override fun onBackPressed() {
    }
}
