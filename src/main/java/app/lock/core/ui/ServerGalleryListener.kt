package app.lock.core.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.security.widget.GalleryLayoutManager

/**
 * Selection listener of the server gallery on the main screen; a selected server needs no action
 * there yet.
 */
class ServerGalleryListener : GalleryLayoutManager.ItemSelectedListener {
    override fun onItemSelected(recyclerView: RecyclerView, item: View?, position: Int) {
    }
}
