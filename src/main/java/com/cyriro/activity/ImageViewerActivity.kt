/*
 * Decodes the file at the intent's path into a bitmap and hands it to a PhotoView, which does the
 * zooming; the toolbar's navigation finishes the screen.
 */
package com.cyriro.activity

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v7.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.cyriro.R
import com.github.chrisbanes.photoview.PhotoView

/**
 * Shows an image of a question full screen, to zoom into.
 */
class ImageViewerActivity : BaseActivity() {

    companion object {
        private const val EXTRA_PATH = "path"

        fun newIntent(context: Context, path: String): Intent =
                Intent(context, ImageViewerActivity::class.java).putExtra(EXTRA_PATH, path)
    }

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.imageView) lateinit var photoView: PhotoView

    /**
     * Lateinit rather than nullable, so onDestroy checks isInitialized for the case where
     * initialize never ran.
     */
    private lateinit var unbinder: Unbinder

    override fun initialize(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_image_viewer)
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationOnClickListener { finish() }
        // Decodes on the main thread. BitmapFactory returns null for a file it can't decode, and
        // the view then stays empty.
        photoView.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra(EXTRA_PATH)))
    }

    override fun onDestroy() {
        if (::unbinder.isInitialized) unbinder.unbind()
        super.onDestroy()
    }
}
