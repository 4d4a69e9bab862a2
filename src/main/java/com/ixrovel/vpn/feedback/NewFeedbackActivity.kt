/*
 * Collects user feedback from a text box that needs at least ten non-blank characters, up to ten
 * attached image URIs, and tags toggled on a horizontal row of feature cards. Pressing Submit
 * opens a guide fragment, which reports more tags through improvedData and, when it finishes,
 * calls submitFeedbackData with extra text. submitData then writes a Firestore document on an IO
 * coroutine and, if the text passes the length check, builds an email body and hands it with the
 * images to a send intent before finishing. setViewPager creates issueData, and each Submit click
 * recreates improveData, so tag callbacks are only recorded once those lists exist. Back presses
 * go to the guide fragment or to a confirm-to-leave dialog, depending on its state.
 */
package com.ixrovel.vpn.feedback
import kotlinx.coroutines.Dispatchers

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.zenlalin.core_pulgin.core.utils.AppUtils
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.databinding.NewFeedbackActivityBinding
import backpress.BackPressHelper
import kotlin.math.abs
import kotlinx.coroutines.launch

class NewFeedbackActivity : AppCompatActivity() {

    /**
     * Assigned right after inflation in onCreate; every view access uses safe calls, so a call
     * made before that point does nothing.
     */
    var mBinding: NewFeedbackActivityBinding? = null
    /**
     * Read from the launching intent; when true, the text box is prefilled with rateUsText.
     */
    var fromRateUs: Boolean = false
    var rateUsText: String? = null
    /**
     * Only chooses between the two subject lines in sendFeedback.
     */
    var fromDownloader = false
    val PICK_IMAGE = 8523
    var imagePath: String = ""
    /**
     * Attached images in pick order, capped at ten by onActivityResult and sent as EXTRA_STREAM
     * only when non-empty; the same image picked twice counts twice.
     */
    val imageUris: MutableList<Uri> = ArrayList<Uri>()

    /**
     * Labels of the main-screen cards that are toggled on; null until setViewPager creates it, and
     * submitFeedbackData treats null as empty.
     */
    var issueData: ArrayList<String>? = null
    /**
     * Labels toggled inside the guide fragment; recreated empty on every Submit click, so choices
     * from an earlier guide visit are dropped.
     */
    var improveData: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applySavedLocale(this)

        // Edge to edge setup
        enableEdgeToEdge()
        AppUtils.setupEdgeToEdge(window)
        super.onCreate(savedInstanceState)

        // Handle back press
        BackPressHelper.addCallback(this) {
            handleBackPressed(it)
        }

        val binding = NewFeedbackActivityBinding.inflate(layoutInflater)
        mBinding = binding
        setContentView(binding.root)

        // Apply system bar insets to the root view
        mBinding?.root?.let { AppUtils.applySystemBarInsetsListener(it) }

        // Stops the parent from intercepting touches on the text box so dragging scrolls the field
        // itself; returning false leaves the event to the EditText, and performClick on ACTION_UP
        // keeps click semantics for accessibility.
        mBinding?.feedbackEditText?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            view.parent.requestDisallowInterceptTouchEvent(true)
            false
        }

        fromRateUs = intent.getBooleanExtra("from-rating", false)
        rateUsText = intent.getStringExtra("rating-text")
        if (intent != null && intent.getBooleanExtra("FROM_DOWNLOADER", false)) {
            fromDownloader = true
        }
        // Only the rating flow prefills the text; otherwise rateUsText is read but not shown.
        if (fromRateUs) {
            mBinding?.feedbackEditText?.setText(rateUsText)
        }

        mBinding?.imgCard?.setOnClickListener {
            pickImageIntent()
            EventLogger.sendEventWithValue(this, "NewFeedbackActivity", "Upload_Image")
        }

        mBinding?.cancel?.setOnClickListener {
            cancelDialog()
        }

        mBinding?.submitBtn?.setOnClickListener {
            improveData = ArrayList()
            // Rejects text that is empty or shorter than 10 characters after trimming; for example
            // "  hello  " trims to 5 characters and shows the toast instead of opening the guide.
            if (mBinding?.feedbackEditText?.getText().toString().isNullOrEmpty() || mBinding?.feedbackEditText?.getText().toString().trim().length < 10) {
                Toast.makeText(applicationContext, getString(R.string.please_add_more_details_to_the_feedback), Toast.LENGTH_SHORT).show()
            } else {
                // The guide gets two callbacks: infoData toggles improvement tags, and submitDone
                // passes the extra text that starts the final submit.
                val fragment = GuideFlowFragment(submitDone = { data ->
                    submitFeedbackData(data)
                },
                    infoData = { data ->
                        improvedData(data)
                    }
                )
                loadFragment(fragment)
            }
            // Logged on every click, whether or not validation passed.
            EventLogger.sendEventWithValue(this, "NewFeedbackActivity", "feedback_submit")
        }
        setViewPager()
    }

    /**
     * When the guide fragment is attached and there is a back stack entry, back is passed to the
     * fragment if its isSubmit flag is set, or pops it to return to the form; in every other case
     * the confirm dialog is shown rather than closing directly.
     */
    private fun handleBackPressed(callback: OnBackPressedCallback) {
        val fragment = supportFragmentManager.findFragmentByTag("GuideFlowFragment")
        if (fragment is GuideFlowFragment && (fragment.isAdded || fragment.isAdded)) {
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                if (fragment.isSubmit) {
                    fragment.controlBackPress()
                } else {
                    supportFragmentManager.popBackStack()
                }
            } else {
                cancelDialog()
            }
        } else {
            cancelDialog()
        }
    }

    /**
     * The tag GuideFlowFragment is what handleBackPressed looks up; each accepted Submit click
     * adds a further back stack entry.
     */
    private fun loadFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.guideContainer, fragment, "GuideFlowFragment")
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Yes finishes the activity and No only dismisses. Nothing is shown once the activity is no
     * longer alive, and any Throwable while building the dialog is caught, so back press then does
     * nothing.
     */
    private fun cancelDialog() {
        try {
            if (AppUtils.isActivityAlive(this@NewFeedbackActivity)) {
                val dialog = Dialog(this@NewFeedbackActivity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.feedback_cancel_dialog)
                // Outside taps do not dismiss, so the user must pick an answer.
                dialog.setCanceledOnTouchOutside(false)
                dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                val yes = dialog.findViewById<TextView>(R.id.yesFb)
                val no = dialog.findViewById<TextView>(R.id.noFb)
                yes?.setOnClickListener {
                    finish()
                    dialog.dismiss()
                }
                no?.setOnClickListener {
                    dialog.dismiss()
                }
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                dialog.show()
            }
        } catch (_: Throwable) {
        }
    }

    /**
     * Wraps the base context with the saved locale before the activity loads resources from it.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = AppUtils.applySavedLocale(newBase)
        super.attachBaseContext(context)
    }

    /**
     * Handles the chooser that pickImageIntent starts with request code 121. Multiple picks arrive
     * in clipData and a single pick arrives in data; both add URIs until the list holds 10.
     * Example: with 8 attached and 4 picked, items 0 and 1 are added, then the toast shows and the
     * loop stops at 10.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 121 && resultCode == RESULT_OK) {
            try {
                if (data != null) {
                    if (data.clipData != null) {
                        for (i in 0 until data.clipData!!.itemCount) {
                            if (imageUris.size >= 10) {
                                Toast.makeText(this, getString(R.string.maximum_10_images_allowed), Toast.LENGTH_SHORT).show()
                                break
                            }
                            val imageUri = data.clipData!!.getItemAt(i).uri
                            imageUris.add(imageUri!!)
                        }
                    } else if (data.data != null) {
                        if (imageUris.size < 10) {
                            val imageUri = data.data
                            imageUris.add(imageUri!!)
                        } else {
                            Toast.makeText(this, getString(R.string.maximum_10_images_allowed), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                imageUris.toString()
                // The label appears after the first image and is rewritten on each later pick,
                // showing the count followed by the localized suffix.
                if (imageUris.isNotEmpty()) {
                    mBinding?.imgCount?.visibility = View.VISIBLE
                    mBinding?.imgCount?.text = imageUris.size.toString() + " " + getString(R.string.images_attached )
                }
            } catch (e: Exception) {
                e.message
            }
        }
    }

    /**
     * ACTION_GET_CONTENT with EXTRA_ALLOW_MULTIPLE lets the picker return several images in
     * clipData; 121 is the code onActivityResult checks.
     */
    private fun pickImageIntent() {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("image/*")
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            val chooser = Intent.createChooser(intent, getString(R.string.select_pictures))
            startActivityForResult(chooser, 121)
        } catch (e: Exception) {
        }
    }

    private fun pickImagesIntent() {
        try {
            val photoPickerIntent = Intent(Intent.ACTION_PICK)
            photoPickerIntent.setType("image/*")
            startActivityForResult(photoPickerIntent, PICK_IMAGE)
        } catch (e: Exception) {
        }
    }

    /**
     * Stores one feedback record in the New_Feedback_Data collection, with null strings saved as
     * empty ones. It runs in lifecycleScope on the IO dispatcher, and its listeners are empty, so
     * success or failure never reaches the user.
     */
    private fun saveDataInFirebase(
        text: String?,
        issueFound: ArrayList<String>,
        improve: ArrayList<String>,
        anyData: String?
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val db: FirebaseFirestore = FirebaseFirestore.getInstance()
                val innerCollection: CollectionReference = db.collection("New_Feedback_Data")
                val data = hashMapOf(
                    "feedback_text" to (text ?: ""),
                    "issue_found" to issueFound,
                    "improvement" to improve,
                    "additional" to (anyData ?: ""),
                    "app_version" to (AppUtils.getVersionName(this@NewFeedbackActivity) ?: ""),
                    "device_detail" to (AppUtils.getDeviceInfo() ?: "")
                )
                val feedbackRef = innerCollection.document()
                feedbackRef.set(data)
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {
                    }
                    .addOnCompleteListener {
                    }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Builds a multi-item share intent with the composed body and any images, launches it, and
     * finishes this activity with RESULT_OK.
     */
    private fun sendFeedback(intentData: String) {
        try {
            val appIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
            appIntent.setType("image/*")
            appIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
            appIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                if (fromDownloader) "Video Player Feedback_VD" else "Pronto VPN Feedback"
            )
            appIntent.putExtra(Intent.EXTRA_TEXT, intentData)
            if (imageUris.isNotEmpty()) {
                appIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList<Parcelable>(imageUris))
            }
            // Lets the receiving app read the content URIs that the picker returned.
            appIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Targets the Gmail app first. If it is not installed or is disabled, the package is
            // cleared so any app that accepts the share can be picked.
            appIntent.setPackage("com.google.android.gm")
            // Set before launching so the result is already in place when finish runs below.
            setResult(RESULT_OK)
            try {
                startActivity(appIntent)
            } catch (_: ActivityNotFoundException) {
                appIntent.setPackage(null)
                startActivity(appIntent)
            }
            // Reached only if one of the start calls succeeded; if the fallback also throws, the
            // outer catch leaves the activity open.
            finish()
        } catch (_: Exception) {
        }
    }

    /**
     * Creates issueData, fills six feature cards, and keeps the card list and tab strip in step:
     * one tab per card, the settled scroll position selects a tab, and selecting a tab
     * smooth-scrolls to its card.
     */
    private fun setViewPager() {
        issueData = ArrayList()
        val advantagePager = ArrayList<PagerItemData>()
        advantagePager.add(PagerItemData(getString(R.string.one_tap_connect), R.drawable.one_tap_connect, "One-tap connect", false))
        advantagePager.add(PagerItemData(getString(R.string.multiple_servers), R.drawable.global_server, "Multiple Servers", false))
        advantagePager.add(PagerItemData(getString(R.string.safe_connection), R.drawable.secure_connection, "safe connection", false))
        advantagePager.add(PagerItemData(getString(R.string.simple_clean_ui), R.drawable.user_friendly, "Simple & clean ui", false))
        advantagePager.add(PagerItemData(getString(R.string.bugs), R.drawable.bug_pg, "Bugs", false))
        advantagePager.add(PagerItemData(getString(R.string.ads), R.drawable.ads_pg, "Ads", false))
        val feedbackPagerAdapter = FeedbackViewPagerAdapter(
            advantagePager,
            fromGuide = false
        ) {
            // Card callbacks from the adapter go to issueFoundData, which adds or removes the
            // card's label according to its isSelected flag.
            issueFoundData(it)
        }
        mBinding?.vPagerFeedback?.adapter = feedbackPagerAdapter
        mBinding?.vPagerFeedback?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // One tab per card, so tab index and card position match one to one.
        for (i in 0 until advantagePager.size) {
            mBinding?.tabLayout?.newTab()?.let { mBinding?.tabLayout?.addTab(it) }
        }

        mBinding?.vPagerFeedback?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // findFirstCompletelyVisibleItemPosition returns NO_POSITION when no card is fully on
            // screen, as between two cards, and the current tab is then kept.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                    mBinding?.tabLayout?.getTabAt(firstVisibleItemPosition)?.select()
                }
            }
        })
        mBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    mBinding?.vPagerFeedback?.smoothScrollToPosition(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Adds the label when the card is selected and removes its first equal copy when it is not.
     * Events that arrive while the list is null are dropped.
     */
    fun issueFoundData(pagerItemData: PagerItemData) {
        if (pagerItemData.isSelected) {
            issueData?.add(pagerItemData.info)
        } else {
            issueData?.remove(pagerItemData.info)
        }
    }

    /**
     * Same toggle rule for guide tags; improveData is null until the first Submit click, so
     * earlier events are lost.
     */
    fun improvedData(pagerItemData: PagerItemData) {
        if (pagerItemData.isSelected) {
            improveData?.add(pagerItemData.info)
        } else {
            improveData?.remove(pagerItemData.info)
        }
    }

    /**
     * Called through the guide's submitDone; null lists become empty ones before submitData
     * formats them.
     */
    fun submitFeedbackData(anyData: String) {
        val issueData: ArrayList<String> = issueData ?: ArrayList()
        val improveData: ArrayList<String> = improveData ?: ArrayList()
        submitData(issueData, anyData, improveData)
    }


    /**
     * Formats each non-empty tag list as a bracketed comma list, for example Bugs and Ads give
     * Issue-[Bugs, Ads]; an empty list gives an empty string but keeps its blank lines in the
     * body.
     */
    private fun submitData(issueData: ArrayList<String>, anyData: String?, improveData: ArrayList<String>) {
        try {
            var issueFoundData = ""
            var improvedData = ""
            if (issueData.size > 0) {
                issueFoundData += "Issue-["
                for (i in 0 until issueData.size) {
                    issueFoundData += if (i == 0) {
                        issueData[i]
                    } else {
                        ", " + issueData[i]
                    }
                }
                issueFoundData += "]"
            }
            if (improveData.size > 0) {
                improvedData += "Improve-["
                for (i in 0 until improveData.size) {
                    improvedData += if (i == 0) {
                        improveData[i]
                    } else {
                        ", " + improveData[i]
                    }
                }
                improvedData += "]"
            }
            // The Firestore write uses the raw text and lists and runs before the length check
            // below, so the record is stored even when the email step is refused.
            var mEditTextFeedback = mBinding?.feedbackEditText?.getText()?.toString()
            saveDataInFirebase(mEditTextFeedback, issueData, improveData, anyData)
            // Only non-empty text gets the prefix; a null text appears as null in the body.
            if (mEditTextFeedback != null && mEditTextFeedback.isNotEmpty()) {
                mEditTextFeedback = "Issue Content:-$mEditTextFeedback"
            }
            var especialAky = anyData ?: ""
            if (especialAky.isNotEmpty()) {
                especialAky = "Additional Thoughts:-$especialAky"
            }
            val appVersion = AppUtils.getVersionName(applicationContext)
            // Joins text, extra thoughts, both tag lines, app version and device info with
            // newlines and leading spaces; empty parts still leave their line breaks.
            val clickText =
                "\n                 \n$mEditTextFeedback\n                       \n$especialAky\n            \n$issueFoundData\n\n$improvedData\n\nApp version $appVersion\n${AppUtils.getDeviceInfo()}"

            // The check runs on the prefixed text, and the 15-character prefix alone passes it, so
            // any non-empty text, even whitespace only, is sent here.
            if (mEditTextFeedback != null && !TextUtils.isEmpty(mEditTextFeedback) && mEditTextFeedback.trim().length >= 10) {
                sendFeedback(clickText)
            } else {
                Toast.makeText(applicationContext, getString(R.string.please_add_more_details_to_the_feedback), Toast.LENGTH_SHORT).show()
            }
        } catch (_: Exception) {
        }
    }

    private fun setupViewPager() {
        try {

            mBinding?.vPagerFeedback?.setClipToPadding(false)
            mBinding?.vPagerFeedback?.setClipChildren(false)
            mBinding?.vPagerFeedback?.setPadding(50, 0, 250, 0)

            val transform = CompositePageTransformer()
            transform.addTransformer(MarginPageTransformer(20))
            transform.addTransformer { page, position ->
                if (page.parent == null) return@addTransformer
                page.scaleY = 1 - (0.15f * abs(position))
            }
            mBinding?.vPagerFeedback?.post {
                mBinding?.vPagerFeedback?.getChildAt(0)
            }
        } catch (e: Exception) {
           e.message
        }
    }
}
