/*
 * Generic activity base that inflates the view binding supplied by the subclass and sets its root
 * as the content view. It keeps a paused flag that onPause sets and that onCreate, onStart and
 * onResume clear.
 */
package com.zennolix.library.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {
    lateinit var vBinding: T
    var paused = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        paused = false
        vBinding = createBinding()
        val view = vBinding.root
        setContentView(view)
    }

    abstract fun createBinding(): T

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onStart() {
        super.onStart()
        paused = false
    }
}
