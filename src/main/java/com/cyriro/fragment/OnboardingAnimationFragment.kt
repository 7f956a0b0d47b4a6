/*
 * Plays a multi-step onboarding animation in which a stack of cards folds away, a hammer drops,
 * five white bars spread into a graph, and later two of the bars tilt beside a circle. Each step
 * can be played forward or backward. A public step counter picks what runs: advance and rewind
 * dispatch on it, and each of the six step methods moves it by one before animating. Sizes and
 * offsets measured or converted from dp in one step are kept in fields and read by later steps and
 * their reverses, so the steps must run in counter order. isAnimating is raised at the start of
 * each step and cleared by a listener on one chosen animation of that step or its follow-up.
 */
package com.cyriro.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.cyriro.App
import com.cyriro.R
import com.cyriro.activity.OnboardingActivity

/**
 * Every animated view is a nullable field filled in onViewCreated and force-unwrapped by the
 * animation methods, so advance and rewind need the view to exist. Lengths come either from live
 * view sizes or from dp values converted with the screen density, so the same choreography scales
 * with the screen.
 */
class OnboardingAnimationFragment : BaseFragment() {
    companion object {

        fun create() : OnboardingAnimationFragment {
            return OnboardingAnimationFragment()
        }
    }

    /**
     * Stays between 0 and 3 under advance and rewind. Each forward step method adds one and each
     * reverse subtracts one. On the short path, advance at 2 hands off to the activity without
     * changing it, so 3 is never reached there.
     */
    var step = 0
        private set
    /**
     * Bar 1's laid-out width in pixels, read at the start of expandWhiteBars. Every bar's grow and
     * shrink starts or ends at this one value, so all five bars are treated as starting at bar 1's
     * width. It stays 0 until expandWhiteBars runs.
     */
    private var baseWidth = 0f
    /**
     * Bar 1's graph width, 182dp in pixels. showGraph reuses it instead of converting again.
     */
    private var barMaxWidth = 0f

    /**
     * The offsets are the translations each bar takes while turning into the graph.
     * contractWhiteBars and scatterBars apply the same magnitudes with opposite signs.
     */
    private var bar1OffsetX = 0f
    private var bar1OffsetY = 0f

    private var bar2OffsetX = 0f
    private var bar2OffsetY = 0f
    /**
     * Each bar's graph width in pixels. The grow animations run from baseWidth up to these values.
     */
    private var bar2Width = 0f

    private var bar3OffsetX = 0f
    private var bar3OffsetY = 0f
    private var bar3Width = 0f

    private var bar4OffsetX = 0f
    private var bar4OffsetY = 0f
    private var bar4Width = 0f

    private var bar5OffsetX = 0f
    private var bar5OffsetY = 0f
    private var bar5Width = 0f

    /**
     * Set by animateBarsTilt and applied by collapseBars with flipped signs.
     */
    private var bar1TranslateX = 0f
    private var bar1TranslateY = 0f

    private var bar3TranslateX = 0f
    private var bar3TranslateY = 0f

    /**
     * Set by animateCardsIn and read by animateCardsOut, which undoes the card squash with the
     * same numbers.
     */
    private var cardHeight = 0f
    private var shadowOffset = 0f
    /**
     * The Y scale that squashes the front card down to 12dp tall. Example: at density 2,
     * shadowOffset is 24px, and a 240px card gives 24 / 240 = 0.1, so the card ends 24px tall. A
     * card with height 0 gives an infinite ratio.
     */
    private var scaleRatio = 0f

    /**
     * Runs the forward animation for the current step. At step 2 it ends onboarding at once when
     * the config asks for the short version, and otherwise scatters the bars. At step 3 it ends
     * onboarding only on the long path. It does not read isAnimating itself.
     */
    fun advance() {
        when (step) {
            0 -> animateCardsIn()
            1 -> expandWhiteBars()
            // The cast assumes the host is an OnboardingActivity. Any other host fails here with a
            // ClassCastException.
            2 -> if (App.instance.config.useShortOnboarding()) { (activity as OnboardingActivity).finishOnboarding() } else scatterBars()
            3 -> if (!App.instance.config.useShortOnboarding()) { (activity as OnboardingActivity).finishOnboarding() }
        }
    }

    /**
     * Plays the reverse of the step that led to the current one, moving step down by one. At step
     * 0 nothing happens. Example: after expandWhiteBars, step is 2, so rewind runs
     * contractWhiteBars and step returns to 1.
     */
    fun rewind() {
        when (step) {
            1 -> animateCardsOut()
            2 -> contractWhiteBars()
            3 -> collapseBars()
        }
    }

    /**
     * These stay null until onViewCreated. Every later use force-unwraps them, so an earlier call
     * throws.
     */
    private var frontCard: LinearLayout? = null
    private var cardShadow: View? = null
    private var rightCard: FrameLayout? = null
    private var leftCard: FrameLayout? = null
    private var hammer: ImageView? = null
    private var whiteBar1: View? = null
    private var whiteBar2: View? = null
    private var whiteBar3: View? = null
    private var whiteBar4: View? = null
    private var whiteBar5: View? = null
    private var graph: ImageView? = null
    private var circle: View? = null

    /**
     * True from the start of a step method until a listener on that step's closing animation
     * clears it. For scatterBars and collapseBars, the flag is cleared only at the end of their
     * follow-up animations, in animateBarsTilt and showGraph.
     */
    var isAnimating = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_onboarding_animation, container, false)
    }


    /**
     * Looks up each animated view once. The explicit casts throw if the layout's view types
     * differ.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        frontCard = view.findViewById(R.id.front_data_card) as LinearLayout
        cardShadow = view.findViewById(R.id.data_card_shadow)
        rightCard = view.findViewById(R.id.right_data_card) as FrameLayout
        leftCard = view.findViewById(R.id.left_data_card) as FrameLayout

        hammer = view.findViewById(R.id.hammer) as ImageView
        whiteBar1 = view.findViewById(R.id.white_bar1)
        whiteBar2 = view.findViewById(R.id.white_bar2)
        whiteBar3 = view.findViewById(R.id.white_bar3)
        whiteBar4 = view.findViewById(R.id.white_bar4)
        whiteBar5 = view.findViewById(R.id.white_bar5)

        graph = view.findViewById(R.id.graph) as ImageView
        circle = view.findViewById(R.id.circle)
    }

    /**
     * Step 0 → 1. The side cards fade out in 100ms while the front card flattens onto its bottom
     * edge. From 300ms on, bar 1 and the hammer appear, and the hammer's landing ends the step.
     * The card height is read here, so the card must already be laid out.
     */
    private fun animateCardsIn() {
        isAnimating = true
        step++
        cardHeight = frontCard!!.height.toFloat()
        // 12dp in pixels: the height the front card is squashed down to.
        shadowOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics)
        scaleRatio = shadowOffset / cardHeight

        // With fillAfter enabled, the shadow keeps its faded state after the fade ends instead of
        // snapping back to visible.
        val fadeOut = AlphaAnimation(1.0f, 0.0f)
        fadeOut.fillAfter = true
        fadeOut.isFillEnabled = true
        cardShadow!!.startAnimation(fadeOut)

        // Rotation 0 and translationX -100 are absolute targets, so the right card ends 100px left
        // of its layout spot, unrotated and invisible. The left card mirrors it at +100.
        rightCard!!.animate()
                .setDuration(100).setInterpolator(AccelerateInterpolator())
                .rotation(0f)
                .alpha(0f)
                .translationX(-100f)
                .start()
        leftCard!!.animate()
                .setDuration(100).setInterpolator(AccelerateInterpolator())
                .rotation(0f)
                .alpha(0f)
                .translationX(100f)
                .start()
        // The width grows to 1.2x around the horizontal center. The height drops to scaleRatio
        // around an absolute pivot at the card's own height, which is its bottom edge. fillAfter
        // keeps the squashed look, because a view Animation never changes the view's real size.
        val scale = ScaleAnimation(1f, 1.2f, 1f, scaleRatio,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.ABSOLUTE, frontCard!!.height.toFloat())
        // The scale begins 50ms after the 100ms side-card moves have started.
        scale.startOffset = 50
        scale.duration = 400
        scale.fillAfter = true
        scale.isFillEnabled = true
        scale.interpolator = AccelerateInterpolator()
        frontCard!!.startAnimation(scale)

        // Bar 1 starts twice as tall and 0.8x as wide, pivoted at its bottom center. It settles to
        // normal size in 100ms after a 300ms offset, in step with its fade-in below.
        val scaleBar = ScaleAnimation(0.8f, 1.0f, 2.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.ABSOLUTE, whiteBar1!!.height.toFloat())
        scaleBar.duration = 100
        scaleBar.fillAfter = true
        scaleBar.isFillEnabled = true
        scaleBar.interpolator = AccelerateInterpolator()
        scaleBar.startOffset = 300
        whiteBar1!!.startAnimation(scaleBar)
        // This fade changes the view's real alpha, unlike the scale above, so it persists after
        // the animation. The 300ms delay matches the scale's offset.
        whiteBar1!!.animate().setStartDelay(300).setDuration(100).alpha(1f)

        // The start delay and interpolator stay on the hammer's animator for later animate() calls
        // until they are overwritten. animateCardsOut and expandWhiteBars reset the delay to 0,
        // and contractWhiteBars sets it to 300 again.
        hammer!!.animate().setInterpolator(AccelerateInterpolator()).setStartDelay(300).alpha(1f).translationY(100f)
        // animate() returns the same ViewPropertyAnimator set up on the line above, so this
        // listener joins that pending animation. It takes itself off the hammer's animator when
        // the hammer lands, so later hammer animations don't fire it.
        hammer!!.animate().setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator){}
            override fun onAnimationEnd(animation: Animator) {
                hammer!!.animate().setListener(null)
                // The front card is hidden for real here, since its squash exists only as a filled
                // view Animation. animateCardsOut sets its alpha back to 1.
                frontCard!!.alpha = 0f
                frontCard!!.requestLayout()
                frontCard!!.invalidate()
                isAnimating = false
            }
            override fun onAnimationCancel(animation: Animator){}
            override fun onAnimationRepeat(animation: Animator){}
        })
    }

    /**
     * Step 1 → 0, the reverse of animateCardsIn. The hammer lifts away and bar 1 vanishes at once.
     * The front card unfolds from the saved scaleRatio to full size, and after 300ms the shadow
     * and side cards return. It reuses cardHeight and scaleRatio, which only animateCardsIn sets,
     * and the step counter guarantees that animateCardsIn ran first.
     */
    private fun animateCardsOut() {
        isAnimating = true
        step--
        hammer!!.animate().setStartDelay(0).setDuration(100).alpha(0f).translationY(-100f)
        frontCard!!.requestLayout()
        frontCard!!.invalidate()
        frontCard!!.animate().alpha(1f)
        // Bar 1 disappears instantly rather than fading.
        whiteBar1!!.alpha = 0f
        // Starts where animateCardsIn's scale ended (1.2 wide, scaleRatio tall, pivot at the
        // bottom edge) and returns to 1:1 in 400ms. Starting a new Animation replaces the filled
        // one on the card.
        val scale = ScaleAnimation(1.2f, 1.0f, scaleRatio, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.ABSOLUTE, cardHeight)
        scale.duration = 400
        scale.fillBefore = true
        scale.isFillEnabled = true
        scale.interpolator = DecelerateInterpolator()
        frontCard!!.startAnimation(scale)
        // The real alpha is set to 1 right away, so the card shows during the unfold even though
        // the alpha animation above has only been queued.
        frontCard!!.alpha = 1f
        scale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation){}
            override fun onAnimationEnd(animation: Animation) {
                frontCard!!.requestLayout()
                frontCard!!.invalidate()
            }
            override fun onAnimationRepeat(animation: Animation){}
        })

        // Runs after a 300ms offset. Starting it replaces the shadow's filled fade-out, and the
        // shadow's real alpha was never changed.
        val fadeIn = AlphaAnimation(0.0f, 1.0f)
        fadeIn.startOffset = 300
        cardShadow!!.startAnimation(fadeIn)

        // The side cards move back out to ±100px with a ±15° tilt and full opacity after a 300ms
        // delay. No start() call is needed, because a view animator starts on the next frame.
        rightCard!!.animate()
                .setStartDelay(300).setDuration(100).setInterpolator(DecelerateInterpolator())
                .rotation(15f)
                .alpha(1f)
                .translationX(100f)
        leftCard!!.animate()
                .setStartDelay(300).setDuration(100).setInterpolator(DecelerateInterpolator())
                .rotation(-15f)
                .translationX(-100f)
                .alpha(1f)
        // Only the left card's end clears isAnimating. Both card animations share the same delay
        // and duration. The listener comes off then, so the cards' next animation doesn't fire it.
        leftCard!!.animate().setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator){}
            override fun onAnimationEnd(animation: Animator) {
                leftCard!!.animate().setListener(null)
                isAnimating = false
            }
            override fun onAnimationCancel(animation: Animator){}
            override fun onAnimationRepeat(animation: Animator){}
        })
    }

    /**
     * Step 1 → 2. The graph image rises from its bottom-right corner and the hammer lifts away.
     * All five bars grow from baseWidth to their own widths in 200ms, and each rotates and slides
     * into its graph position when its growth starts. All five start together, and bar 5's end
     * clears isAnimating. The widths and offsets stored here are read again by contractWhiteBars,
     * scatterBars, collapseBars and showGraph.
     */
    private fun expandWhiteBars() {
        isAnimating = true
        step++


        graph!!.scaleY = 0f
        // With the pivot at the bottom-right, scaleY from 0 makes the graph rise from its base.
        graph!!.pivotX = graph!!.width.toFloat()
        graph!!.pivotY = graph!!.height.toFloat()
        graph!!.animate().setInterpolator(DecelerateInterpolator()).scaleY(1f).alpha(1f)
        hammer!!
                .animate().setInterpolator(AccelerateInterpolator()).setStartDelay(0).setDuration(100).alpha(0f).translationY(-100f)

        // Bar 1: grow to its target width, then rotate into place
        baseWidth = whiteBar1!!.width.toFloat()
        // 182dp in pixels. For example, density 2 gives 364px.
        barMaxWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 182f, resources.displayMetrics)
        // Worked example: with baseWidth 40px and barMaxWidth 364px, the delta is 324, so at
        // interpolatedTime 0.5 the width is 40 + 162 = 202px.
        val bar1Delta = barMaxWidth - baseWidth
        bar1OffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58f, resources.displayMetrics)
        bar1OffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)

        // The pivot sits at the top-left, so the -70° turn swings the bar about its start. Once
        // set explicitly, the pivot stays put while the width grows.
        whiteBar1!!.pivotX = 0f
        whiteBar1!!.pivotY = 0f
        // A custom Animation that rewrites the real layout width each frame, because a scale
        // transform would not change the bar's measured size. willChangeBounds returning true
        // tells the framework that the bounds move.
        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // layoutParams.width is changed in place, and requestLayout makes the parent
                // measure the bar again on each frame.
                whiteBar1!!.layoutParams.width = (baseWidth + (bar1Delta * interpolatedTime)).toInt()
                whiteBar1!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim.interpolator = AccelerateInterpolator()
        // The turn and slide start together with the width growth, so 200ms of growth runs inside
        // 300ms of turning.
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar1!!.animate()
                        .setInterpolator(AccelerateInterpolator()).setStartDelay(0).setDuration(300)
                        .rotation(-70f)
                        .translationX(-bar1OffsetX)
                        .translationY(bar1OffsetY)
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim.duration = 200
        whiteBar1!!.startAnimation(anim)

        // Bar 2
        bar2Width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 136f, resources.displayMetrics)
        val bar2Delta = bar2Width - baseWidth
        bar2OffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 164f, resources.displayMetrics)
        bar2OffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, resources.displayMetrics)

        // The pivot is read before the width changes, so it stays at bar 2's pre-growth
        // bottom-right corner as the bar lengthens.
        whiteBar2!!.pivotX = whiteBar2!!.width.toFloat()
        whiteBar2!!.pivotY = whiteBar2!!.height.toFloat()
        val anim2 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar2!!.layoutParams.width = (baseWidth + (bar2Delta * interpolatedTime)).toInt()
                whiteBar2!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim2.interpolator = AccelerateInterpolator()
        anim2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // No duration is set here, so bar 2 turns with whatever duration its animator last
                // had.
                whiteBar2!!.animate()
                        .setInterpolator(AccelerateInterpolator()).alpha(1f).setStartDelay(0)
                        .rotation(60f)
                        .translationX(-bar2OffsetX)
                        .translationY(bar2OffsetY)
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim2.duration = 200
        whiteBar2!!.startAnimation(anim2)

        // Bar 3
        bar3Width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f, resources.displayMetrics)
        val bar3Delta = bar3Width - baseWidth
        bar3OffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, resources.displayMetrics)
        bar3OffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)

        whiteBar3!!.pivotX = 0f
        whiteBar3!!.pivotY = 0f
        val anim3 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar3!!.layoutParams.width = (baseWidth + (bar3Delta * interpolatedTime)).toInt()
                whiteBar3!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim3.interpolator = AccelerateInterpolator()
        anim3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar3!!.animate()
                        .setInterpolator(AccelerateInterpolator()).setStartDelay(0)
                        .rotation(-74f)
                        .alpha(1f)
                        .translationX(bar3OffsetX)
                        .translationY(-bar3OffsetY)
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim3.duration = 200
        whiteBar3!!.startAnimation(anim3)

        // Bar 4
        bar4Width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86f, resources.displayMetrics)
        val bar4Delta = bar4Width - baseWidth
        bar4OffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85f, resources.displayMetrics)
        bar4OffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52f, resources.displayMetrics)

        whiteBar4!!.pivotX = whiteBar4!!.width.toFloat()
        whiteBar4!!.pivotY = whiteBar4!!.height.toFloat()
        val anim4 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar4!!.layoutParams.width = (baseWidth + (bar4Delta * interpolatedTime)).toInt()
                whiteBar4!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim4.interpolator = AccelerateInterpolator()
        anim4.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar4!!.animate()
                        .setInterpolator(AccelerateInterpolator()).setStartDelay(0)
                        .rotation(60f)
                        .alpha(1f)
                        .translationX(-bar4OffsetX)
                        .translationY(bar4OffsetY)
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim4.duration = 200
        whiteBar4!!.startAnimation(anim4)

        // Bar 5
        bar5Width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 145f, resources.displayMetrics)
        val bar5Delta = bar5Width - baseWidth
        bar5OffsetX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 125f, resources.displayMetrics)
        bar5OffsetY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110f, resources.displayMetrics)

        whiteBar5!!.pivotX = 0f
        whiteBar5!!.pivotY = 0f
        val anim5 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar5!!.layoutParams.width = (baseWidth + (bar5Delta * interpolatedTime)).toInt()
                whiteBar5!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim5.interpolator = AccelerateInterpolator()
        anim5.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar5!!.animate()
                        .setInterpolator(AccelerateInterpolator()).setStartDelay(0)
                        .rotation(-59f)
                        .alpha(1f)
                        .translationX(bar5OffsetX)
                        .translationY(-bar5OffsetY)
            }
            override fun onAnimationEnd(animation: Animation) {
                // Bar 5 is the only bar whose end clears the flag. All five bars share the same
                // 200ms duration and start in the same call.
                isAnimating = false
            }
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim5.duration = 200
        whiteBar5!!.startAnimation(anim5)
    }

    /**
     * Step 2 → 1, the reverse of expandWhiteBars. The graph sinks and fades, and the five bars
     * shrink from their current widths to baseWidth. Each bar unrotates and takes the sign-flipped
     * translation from expand, and bars 2 to 5 fade out while bar 1 stays. The hammer then
     * returns, and its landing ends the step.
     */
    private fun contractWhiteBars() {
        isAnimating = true
        step--
        graph!!.animate().setInterpolator(AccelerateInterpolator()).scaleY(0f).alpha(0f)

        // Each bar shrinks from its current width back to the base width
        val bar1Change = baseWidth - whiteBar1!!.layoutParams.width
        // Start and change are captured before the animation runs, so the per-frame code never
        // reads widths it is changing. Example: bar 1 at 364px with baseWidth 40 gives a change of
        // -324, reaching 40 at time 1.
        val bar1Start = whiteBar1!!.layoutParams.width.toFloat()
        val bar2Change = baseWidth - whiteBar2!!.layoutParams.width
        val bar2Start = whiteBar2!!.layoutParams.width.toFloat()
        val bar3Change = baseWidth - whiteBar3!!.layoutParams.width
        val bar3Start = whiteBar3!!.layoutParams.width.toFloat()
        val bar4Change = baseWidth - whiteBar4!!.layoutParams.width
        val bar4Start = whiteBar4!!.layoutParams.width.toFloat()
        val bar5Change = baseWidth - whiteBar5!!.layoutParams.width
        val bar5Start = whiteBar5!!.layoutParams.width.toFloat()

        // A single Animation, attached only to bar 1, sets all five widths. It runs only as bar 1
        // is drawn, and the other bars follow its frames.
        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar1!!.layoutParams.width = (bar1Start + bar1Change * interpolatedTime).toInt()
                whiteBar2!!.layoutParams.width = (bar2Start + bar2Change * interpolatedTime).toInt()
                whiteBar3!!.layoutParams.width = (bar3Start + bar3Change * interpolatedTime).toInt()
                whiteBar4!!.layoutParams.width = (bar4Start + bar4Change * interpolatedTime).toInt()
                whiteBar5!!.layoutParams.width = (bar5Start + bar5Change * interpolatedTime).toInt()
                whiteBar1!!.requestLayout()
                whiteBar2!!.requestLayout()
                whiteBar3!!.requestLayout()
                whiteBar4!!.requestLayout()
                whiteBar5!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim.isFillEnabled = true
        anim.fillAfter = true
        anim.duration = 400
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // These animators set no duration, so each uses the duration its bar's animator
                // last had.
                whiteBar1!!.animate().rotation(0f).translationX(bar1OffsetX).translationY(-bar1OffsetY)
                whiteBar2!!.animate().rotation(0f).alpha(0f).translationX(bar2OffsetX).translationY(-bar2OffsetY)
                whiteBar3!!.animate().rotation(0f).alpha(0f).translationX(-bar3OffsetX).translationY(bar3OffsetY)
                whiteBar4!!.animate().rotation(0f).alpha(0f).translationX(bar4OffsetX).translationY(-bar4OffsetY)
                whiteBar5!!.animate().rotation(0f).alpha(0f).translationX(-bar5OffsetX).translationY(bar5OffsetY)
                // The hammer returns after a 300ms delay. Its landing only clears isAnimating, and
                // this listener too comes off the hammer's animator then.
                hammer!!.animate().setStartDelay(300).alpha(1f).translationY(100f)
                hammer!!.animate().setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator){}
                    override fun onAnimationEnd(animation: Animator) {
                        hammer!!.animate().setListener(null)
                        isAnimating = false
                    }
                    override fun onAnimationCancel(animation: Animator){}
                    override fun onAnimationRepeat(animation: Animator){}
                })
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        // It is started on bar 1, so its onAnimationStart kicks off the other bars' moves and the
        // hammer at the same moment.
        whiteBar1!!.startAnimation(anim)
    }

    /**
     * Step 2 → 3 on the long path. It returns the bars to baseWidth and unwinds them as
     * contractWhiteBars does, but over a fixed 400ms, and bars 1 and 3 stay visible. When bar 3's
     * move ends, it hands off to shrinkBarsAndShowCircle. isAnimating is cleared later, by
     * animateBarsTilt.
     */
    private fun scatterBars() {
        isAnimating = true
        step++
        graph!!.animate().setInterpolator(AccelerateInterpolator()).scaleY(0f).alpha(0f)

        val bar1Change = baseWidth - whiteBar1!!.layoutParams.width
        val bar1Start = whiteBar1!!.layoutParams.width.toFloat()
        val bar2Change = baseWidth - whiteBar2!!.layoutParams.width
        val bar2Start = whiteBar2!!.layoutParams.width.toFloat()
        val bar3Change = baseWidth - whiteBar3!!.layoutParams.width
        val bar3Start = whiteBar3!!.layoutParams.width.toFloat()
        val bar4Change = baseWidth - whiteBar4!!.layoutParams.width
        val bar4Start = whiteBar4!!.layoutParams.width.toFloat()
        val bar5Change = baseWidth - whiteBar5!!.layoutParams.width
        val bar5Start = whiteBar5!!.layoutParams.width.toFloat()

        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar1!!.layoutParams.width = (bar1Start + bar1Change * interpolatedTime).toInt()
                whiteBar2!!.layoutParams.width = (bar2Start + bar2Change * interpolatedTime).toInt()
                whiteBar3!!.layoutParams.width = (bar3Start + bar3Change * interpolatedTime).toInt()
                whiteBar4!!.layoutParams.width = (bar4Start + bar4Change * interpolatedTime).toInt()
                whiteBar5!!.layoutParams.width = (bar5Start + bar5Change * interpolatedTime).toInt()
                whiteBar1!!.requestLayout()
                whiteBar2!!.requestLayout()
                whiteBar3!!.requestLayout()
                whiteBar4!!.requestLayout()
                whiteBar5!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim.duration = 400
        whiteBar1!!.startAnimation(anim)
        // The 400ms duration stays on each bar's animator. collapseBars' moves of bars 1 and 3
        // later run with it.
        whiteBar1!!.animate().setDuration(400).rotation(0f).translationX(bar1OffsetX).translationY(-bar1OffsetY)
        whiteBar2!!.animate().setDuration(400).rotation(0f).alpha(0f).translationX(bar2OffsetX).translationY(-bar2OffsetY)
        whiteBar4!!.animate().setDuration(400).rotation(0f).alpha(0f).translationX(bar4OffsetX).translationY(-bar4OffsetY)
        whiteBar5!!.animate().setDuration(400).rotation(0f).alpha(0f).translationX(-bar5OffsetX).translationY(bar5OffsetY)
        // Bar 3's move carries the listener that continues the chain. It shares the 400ms duration
        // of the other moves.
        whiteBar3!!.animate().setDuration(400).rotation(0f).translationX(-bar3OffsetX).translationY(bar3OffsetY)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator){}
                    override fun onAnimationEnd(animation: Animator) {
                        // Removes any view Animation left on bar 3 before shrinkBarsAndShowCircle
                        // starts a new width animation on it.
                        whiteBar3!!.clearAnimation()
                        shrinkBarsAndShowCircle()
                        // The listener is removed after the hand-off, so later animate() calls on
                        // bar 3 don't rerun the chain.
                        whiteBar3!!.animate().setListener(null)
                    }
                    override fun onAnimationCancel(animation: Animator){}
                    override fun onAnimationRepeat(animation: Animator){}
                })
    }

    // Shortens bars 1 and 3 and pops in the circle
    private fun shrinkBarsAndShowCircle() {
        // This is negative when bar 1 is narrower than 65dp, and then the "shrink" grows the bar.
        // Worked example: at density 2, baseWidth 40 and a 40px laid-out bar 1 give 40 - 130 =
        // -90, so the width goes from 40 to 130px, which is 65dp. Bar 1 ends at baseWidth - width
        // + 65dp.
        val bar1Shrink = whiteBar1!!.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65f, resources.displayMetrics)
        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar1!!.layoutParams.width = (baseWidth - bar1Shrink * interpolatedTime).toInt()
                whiteBar1!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The tilt starts together with the width change, so bars 1 and 3 turn while they
                // resize.
                animateBarsTilt()
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim.interpolator = DecelerateInterpolator()
        anim.duration = 400
        whiteBar1!!.startAnimation(anim)

        // Taken from bar 4's laid-out width minus 125dp. Worked example: with bar 4 at 40px and
        // baseWidth 40 at density 2, this gives 40 - 250 = -210, so bar 3 goes from 40 to 250px.
        val bar3Shrink = whiteBar4!!.width - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 125f, resources.displayMetrics)
        val anim3 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar3!!.layoutParams.width = (baseWidth - bar3Shrink * interpolatedTime).toInt()
                whiteBar3!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim3.interpolator = DecelerateInterpolator()
        anim3.duration = 400
        whiteBar3!!.startAnimation(anim3)

        // The circle stretches vertically from a quarter to full height around its center. It ends
        // at 1:1, so the end state needs no fill.
        val scale = ScaleAnimation(1f, 1f, 0.25f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        scale.duration = 400
        scale.interpolator = AccelerateInterpolator()
        circle!!.startAnimation(scale)
        // The fade starts 100ms into the 400ms stretch and lasts 400ms, so it finishes 100ms after
        // the scale.
        circle!!.animate().setInterpolator(DecelerateInterpolator()).setStartDelay(100).setDuration(400).alpha(1f)
    }

    /**
     * Moves bar 1 down and left with a 45° turn about its right end, and bar 3 up and right with a
     * -50° turn about its left end, each over 400ms. It saves the translations for collapseBars.
     * Bar 3's end clears isAnimating, which closes step 3.
     */
    private fun animateBarsTilt() {
        // The pivot is read as the width change begins, so it sits at bar 1's pre-resize right
        // end.
        whiteBar1!!.pivotX = whiteBar1!!.width.toFloat()
        whiteBar1!!.pivotY = whiteBar1!!.height.toFloat()
        bar1TranslateX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110f, resources.displayMetrics)
        bar1TranslateY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, resources.displayMetrics)
        // Single-value holders animate from each property's current value, here the position
        // scatterBars left, to these absolute targets.
        val bar1X = PropertyValuesHolder.ofFloat("translationX", -bar1TranslateX)
        val bar1Y = PropertyValuesHolder.ofFloat("translationY", bar1TranslateY)
        val bar1Rotation = PropertyValuesHolder.ofFloat("rotation", 45f)
        val bar1Tilt = ObjectAnimator.ofPropertyValuesHolder(whiteBar1, bar1X, bar1Y, bar1Rotation).setDuration(400)
        bar1Tilt.interpolator = DecelerateInterpolator()
        bar1Tilt.start()

        whiteBar3!!.pivotX = 0f
        whiteBar3!!.pivotY = 0f
        bar3TranslateX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42f, resources.displayMetrics)
        bar3TranslateY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58f, resources.displayMetrics)
        val bar3X = PropertyValuesHolder.ofFloat("translationX", bar3TranslateX)
        val bar3Y = PropertyValuesHolder.ofFloat("translationY", -bar3TranslateY)
        val bar3Rotation = PropertyValuesHolder.ofFloat("rotation", -50f)
        val bar3Tilt = ObjectAnimator.ofPropertyValuesHolder(whiteBar3, bar3X, bar3Y, bar3Rotation)
                .setDuration(400)
        bar3Tilt.interpolator = DecelerateInterpolator()
        bar3Tilt.start()
        // Added after start() but before the animator can end, since it ends on a later frame.
        // Each call builds a new animator, so this listener never needs removing.
        bar3Tilt.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator){}
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
            }
            override fun onAnimationCancel(animation: Animator){}
            override fun onAnimationRepeat(animation: Animator){}
        })
    }

    /**
     * Step 3 → 2, undoing scatterBars and animateBarsTilt. Bars 1 and 3 return to baseWidth and
     * unrotate with the tilt translations negated, while the circle squashes and fades. When the
     * circle's scale ends, every bar's view Animation is dropped and showGraph replays the graph
     * entrance, which clears isAnimating.
     */
    private fun collapseBars() {
        isAnimating = true
        step--
        val bar1Change = baseWidth - whiteBar1!!.layoutParams.width
        val bar1Start = whiteBar1!!.layoutParams.width.toFloat()
        val bar3Change = baseWidth - whiteBar3!!.layoutParams.width
        val bar3Start = whiteBar3!!.layoutParams.width.toFloat()

        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar1!!.layoutParams.width = (bar1Start + bar1Change * interpolatedTime).toInt()
                whiteBar3!!.layoutParams.width = (bar3Start + bar3Change * interpolatedTime).toInt()
                whiteBar1!!.requestLayout()
                whiteBar3!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim.duration = 400
        anim.interpolator = AccelerateInterpolator()
        // This one width animation on bar 1 drives bar 3 as well.
        whiteBar1!!.startAnimation(anim)
        // No duration is set, so bar 1's and bar 3's animators keep the 400ms that scatterBars
        // gave them.
        whiteBar1!!.animate().setInterpolator(AccelerateInterpolator()).translationX(bar1TranslateX)
                .translationY(-bar1TranslateY).rotation(0f)
        whiteBar3!!.animate().setInterpolator(AccelerateInterpolator()).translationX(-bar3TranslateX)
                .translationY(bar3TranslateY).rotation(0f)

        // The exact reverse of the circle's entrance scale. Without a fill, the circle returns to
        // its view size once the scale ends.
        val scale = ScaleAnimation(1f, 1f, 1f, 0.25f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        scale.duration = 400
        scale.interpolator = AccelerateInterpolator()
        circle!!.startAnimation(scale)
        circle!!.animate().setInterpolator(AccelerateInterpolator()).setStartDelay(0).setDuration(400).alpha(0f)
        // The listener is set after startAnimation. That still works, because the animation begins
        // on the next draw.
        scale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation){}
            override fun onAnimationEnd(animation: Animation) {
                // Drops the finished width animations before showGraph attaches new ones to the
                // bars.
                whiteBar1!!.clearAnimation()
                whiteBar2!!.clearAnimation()
                whiteBar3!!.clearAnimation()
                whiteBar4!!.clearAnimation()
                whiteBar5!!.clearAnimation()
                whiteBar1!!.invalidate()
                whiteBar2!!.invalidate()
                whiteBar3!!.invalidate()
                whiteBar4!!.invalidate()
                whiteBar5!!.invalidate()
                showGraph()
            }
            override fun onAnimationRepeat(animation: Animation){}
        })
    }

    // Re-expands the bars into the graph using the sizes measured in expandWhiteBars
    private fun showGraph() {
        // The same graph entrance as in expandWhiteBars, with the pivot re-read from the graph's
        // current size.
        graph!!.scaleY = 0f
        graph!!.pivotX = graph!!.width.toFloat()
        graph!!.pivotY = graph!!.height.toFloat()
        graph!!.animate().setInterpolator(DecelerateInterpolator()).scaleY(1f).alpha(1f)

        // Each bar now repeats its expandWhiteBars grow-and-turn from the stored widths and
        // offsets. baseWidth is not measured again, so every bar restarts from the value read in
        // expandWhiteBars, whatever its current width.
        whiteBar1!!.pivotX = 0f
        whiteBar1!!.pivotY = 0f
        val bar1Delta = barMaxWidth - baseWidth
        val anim = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar1!!.layoutParams.width = (baseWidth + (bar1Delta * interpolatedTime)).toInt()
                whiteBar1!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim.interpolator = AccelerateInterpolator()
        anim.duration = 200
        whiteBar1!!.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar1!!.animate()
                        .setInterpolator(AccelerateInterpolator()).setStartDelay(0).setDuration(300)
                        .rotation(-70f)
                        .translationX(-bar1OffsetX)
                        .translationY(bar1OffsetY)
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })

        val bar2Delta = bar2Width - baseWidth
        whiteBar2!!.pivotX = whiteBar2!!.width.toFloat()
        whiteBar2!!.pivotY = whiteBar2!!.height.toFloat()
        val anim2 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar2!!.layoutParams.width = (baseWidth + (bar2Delta * interpolatedTime)).toInt()
                whiteBar2!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim2.interpolator = AccelerateInterpolator()
        anim2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar2!!.animate()
                        .setInterpolator(AccelerateInterpolator()).alpha(1f).setStartDelay(0)
                        .rotation(60f)
                        .translationX(-bar2OffsetX)
                        .translationY(bar2OffsetY)
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim2.duration = 200
        whiteBar2!!.startAnimation(anim2)

        val bar3Delta = bar3Width - baseWidth
        whiteBar3!!.pivotX = 0f
        whiteBar3!!.pivotY = 0f
        val anim3 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar3!!.layoutParams.width = (baseWidth + (bar3Delta * interpolatedTime)).toInt()
                whiteBar3!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim3.interpolator = AccelerateInterpolator()
        anim3.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar3!!.animate()
                        .setInterpolator(AccelerateInterpolator()).setStartDelay(0)
                        .rotation(-74f)
                        .alpha(1f)
                        .translationX(bar3OffsetX)
                        .translationY(-bar3OffsetY)
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim3.duration = 200
        whiteBar3!!.startAnimation(anim3)

        val bar4Delta = bar4Width - baseWidth
        whiteBar4!!.pivotX = whiteBar4!!.width.toFloat()
        whiteBar4!!.pivotY = whiteBar4!!.height.toFloat()
        val anim4 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar4!!.layoutParams.width = (baseWidth + (bar4Delta * interpolatedTime)).toInt()
                whiteBar4!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim4.interpolator = AccelerateInterpolator()
        anim4.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar4!!.animate()
                        .setInterpolator(AccelerateInterpolator()).setStartDelay(0)
                        .rotation(60f)
                        .alpha(1f)
                        .translationX(-bar4OffsetX)
                        .translationY(bar4OffsetY)
            }
            override fun onAnimationEnd(animation: Animation){}
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim4.duration = 200
        whiteBar4!!.startAnimation(anim4)

        val bar5Delta = bar5Width - baseWidth
        whiteBar5!!.pivotX = 0f
        whiteBar5!!.pivotY = 0f
        val anim5 = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                whiteBar5!!.layoutParams.width = (baseWidth + (bar5Delta * interpolatedTime)).toInt()
                whiteBar5!!.requestLayout()
            }
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        anim5.interpolator = AccelerateInterpolator()
        anim5.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                whiteBar5!!.animate()
                        .setInterpolator(AccelerateInterpolator()).setStartDelay(0)
                        .rotation(-59f)
                        .alpha(1f)
                        .translationX(bar5OffsetX)
                        .translationY(-bar5OffsetY)
            }
            override fun onAnimationEnd(animation: Animation) {
                // As in expandWhiteBars, bar 5's end clears isAnimating, which completes the
                // collapseBars step.
                isAnimating = false
            }
            override fun onAnimationRepeat(animation: Animation){}
        })
        anim5.duration = 200
        whiteBar5!!.startAnimation(anim5)
    }
}
