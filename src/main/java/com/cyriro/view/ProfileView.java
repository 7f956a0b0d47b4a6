/*
 * Shows a user's avatar as a circle, with an optional colored ring, over a layout holding an
 * image, a text and a color view. Children are drawn into an offscreen bitmap that is rebuilt on
 * each size change. That bitmap is then painted through a circular BitmapShader, which clips the
 * whole content to a circle. setUser and showImageUrl choose between a remote image loaded with
 * Glide and the default logo, and set whether the ring is drawn.
 */
package com.cyriro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyriro.R;
import com.cyriro.model2.User;
import com.cyriro.util.UserUtils;

import timber.log.Timber;

public class ProfileView extends FrameLayout {
    @BindView(R.id.profileImageView)
    ImageView profileImageView;

    @BindView(R.id.textView)
    TextView textView;

    @BindView(R.id.color)
    View viewColor;

    /**
     * Ring thickness in pixels, also used to pull the circle radius inward.
     */
    int avatarBorderWidth;

    private final Paint borderPaint = new Paint();
    private final Paint imagePaint = new Paint();

    boolean showBorder;
    Canvas canvas;
    Bitmap bitmap;
    BitmapShader shader;

    public ProfileView(Context context) {
        super(context);
        init(context);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_profile, this);
        ButterKnife.bind(this);

        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        profileImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The default logo is shown until a user or URL is set.
        profileImageView.setImageResource(R.drawable.logo_white);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ContextCompat.getColor(getContext(), R.color.primary));
        avatarBorderWidth = getResources().getDimensionPixelSize(R.dimen.avatar_border_width);
        borderPaint.setStrokeWidth(avatarBorderWidth);

        imagePaint.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            // The offscreen bitmap and its shader are recreated only when the bounds change;
            // dispatchDraw depends on them, so it expects a layout pass to have run first.
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(shader);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Clearing the offscreen bitmap first stops the previous frame's pixels from showing
        // through transparent parts of the children.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        super.dispatchDraw(this.canvas);

        // Halving the ring width keeps the stroke inside the view: a width of 100 and a ring of 4
        // give radius 48, so the stroke spans 46 to 50.
        float radius = (getWidth() / 2) - avatarBorderWidth / 2;
        // The shader maps the bitmap at its own coordinates, so the circle shows the children's
        // pixels beneath it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, imagePaint);
        if (showBorder) {
            canvas.drawCircle(canvas.getWidth() / 2, canvas.getHeight() / 2, radius, borderPaint);
        }
    }

    /**
     * For setting the textView visibility, and the user
     *
     * @param textVisible true for textView visible
     * @param user        the user to display
     */
    public void setUserWithTextVisibility(boolean textVisible, User user) {
        final int textVisibility = textVisible ? View.VISIBLE : View.GONE;
        textView.setVisibility(textVisibility);
        setUser(user);
    }

    public void showImageUrl(String url) {
        textView.setVisibility(View.GONE);
        this.showBorder = false;
        loadImage(url);
    }

    private void showDefaultImage() {
        // The color view is shown with the logo and hidden again once a remote image arrives.
        viewColor.setVisibility(View.VISIBLE);
        profileImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        profileImageView.setImageResource(R.drawable.logo_white);
    }

    public void setUser(final User user) {
        Glide.clear(this);
        // Anonymous or missing users get the logo without a ring; others get their avatar URL and
        // a ring.
        if (user != null && !UserUtils.INSTANCE.isAnonymous(user)) {
            this.showBorder = true;
            loadImage(user.getAvatarImageUrl());
        } else {
            this.showBorder = false;
            showDefaultImage();
        }
    }

    private void loadImage(String url) {
        if (url == null) {
            Timber.d("No url for image. Setting default image");
            showDefaultImage();
        } else {
            Timber.d("loading image with url " + url);
            // The context is cast to Activity, so this view must live in an Activity context.
            Glide.with((Activity) getContext())
                    .load(url)
                    .asBitmap()
                    .placeholder(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.pale_grey)))
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            showDefaultImage();
                            Timber.e(e,
                                    "Failed to download image");
                            // Returning true marks the failure as handled, so Glide does not apply
                            // its own error handling to the target after the logo is set.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            viewColor.setVisibility(View.GONE);
                            profileImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            profileImageView.setImageBitmap(resource);
                            Timber.d("Image loaded");
                            // Returning false lets Glide still deliver the bitmap to
                            // profileImageView as well.
                            return false;
                        }
                    })
                    .into(profileImageView);
        }
    }
}
