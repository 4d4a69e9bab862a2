/*
 * Runs both feedback steps inside one fragment by swapping texts and view visibility. Each topic
 * tap goes through callBackAdapter to infoData, or to the host NewFeedbackActivity when no lambda
 * was given. nextSubmit moves to step two on its first press and submits the typed text on later
 * presses. controlBackPress undoes the step change or forwards back navigation, with isSubmit as
 * the only state shared by these paths.
 */
package com.ixrovel.vpn.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrovel.vpn.EventLogger
import com.ixrovel.vpn.R
import com.ixrovel.vpn.databinding.FragmentGuideFlowBinding

/**
 * This is a two-page flow: page 1 lists topics and page 2 takes free text. isSubmit is true while
 * page 2 is shown. A guide that the system recreates (no-argument constructor) reports to its
 * NewFeedbackActivity.
 */
class GuideFlowFragment(private val submitDone: ((String) -> Unit)? = null, private val infoData: ((PagerItemData) -> Unit)? = null): Fragment() {
    /**
     * The binding is nullable because it exists only while the view does, so every access uses
     * safe calls.
     */
    private var mBinding: FragmentGuideFlowBinding? = null
    var isSubmit = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding =
            FragmentGuideFlowBinding.inflate(layoutInflater, container, false)

        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stopping the parent from intercepting touches lets the text box scroll its own text
        // inside a scrolling container. Returning false keeps the default touch handling, and
        // performClick on ACTION_UP keeps click accessibility.
        mBinding?.feedbackEditTextThought?.setOnTouchListener(View.OnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                view.performClick()
            }
            view.parent.requestDisallowInterceptTouchEvent(true)
            false
        })
        loadDataAndAdapter()

        mBinding?.nextSubmit?.setOnClickListener {
            // The first press only switches views. isSubmit is set after either branch, so every
            // later press submits, and an empty box submits an empty string.
            if (isSubmit) {
                (submitDone ?: (requireActivity() as NewFeedbackActivity)::submitFeedbackData).invoke(mBinding?.feedbackEditTextThought?.text?.toString() ?: "")
                EventLogger.sendEventWithValue(context,"GuideFragment","guide_scr_submit")
            } else {
                mBinding?.viewSecond?.setBackgroundResource(R.drawable.selected_view_bg)
                mBinding?.improveTxt?.text = getString(R.string.any_additional_thoughts)
                mBinding?.pageCount?.text =getString(R.string.page_count_2_2)
                mBinding?.nextSubmit?.text = getString(R.string.submit)
                mBinding?.guideRv?.visibility = View.GONE
                mBinding?.feedbackTxt?.visibility = View.VISIBLE
                mBinding?.feedbackEditTextThought?.visibility = View.VISIBLE
            }
            isSubmit = true
        }
        mBinding?.backBtn?.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }


    private fun loadDataAndAdapter() {
        val itemList = arrayListOf<PagerItemData>()
        // The third argument is a fixed English label kept apart from the localized title, and
        // every topic starts unselected.
        itemList.add(PagerItemData(getString(R.string.vpn_connection), R.drawable.vpn_connection,"vpn connection",false))
        itemList.add(PagerItemData(getString(R.string.global_server), R.drawable.global_server,"Global server",false))
        itemList.add(PagerItemData(getString(R.string.vpn_connection_speed), R.drawable.connection_speed,"vpn connection Speed",false))
        itemList.add(PagerItemData(getString(R.string.secure_connection), R.drawable.secure_connection,"Secure Connection",false))
        itemList.add(PagerItemData(getString(R.string.user_friendly_interface), R.drawable.user_friendly,"User-friendly interface",false))

        mBinding?.guideRv?.layoutManager = LinearLayoutManager(activity,RecyclerView.VERTICAL,false)
        // Passing true picks the guide row layout. The method reference routes every topic toggle
        // through callBackAdapter.
        val adapter = FeedbackViewPagerAdapter(itemList,true,::callBackAdapter)
        mBinding?.guideRv?.adapter=adapter
    }

    /**
     * Without an infoData lambda, the host activity is cast to NewFeedbackActivity, which throws
     * ClassCastException under any other host.
     */
    private fun callBackAdapter(infoData:PagerItemData){
        (this.infoData ?: (requireActivity() as NewFeedbackActivity)::improvedData).invoke(infoData)
    }

    /**
     * On step two this restores step one's texts and visibility and clears isSubmit without
     * leaving the screen. On step one it hands off to the activity's back dispatcher.
     */
    fun controlBackPress(){
        if (isSubmit){
            mBinding?.viewFirst?.setBackgroundResource(R.drawable.selected_view_bg)
            mBinding?.viewSecond?.setBackgroundResource(R.drawable.unselected_view_bg)
            mBinding?.improveTxt?.text = getString(R.string.what_could_be_improved)
            mBinding?.pageCount?.text =getString(R.string.page_count_1_2)
            mBinding?.nextSubmit?.text = getString(R.string.next)
            mBinding?.guideRv?.visibility = View.VISIBLE
            mBinding?.feedbackTxt?.visibility = View.GONE
            mBinding?.feedbackEditTextThought?.visibility = View.GONE
            isSubmit = false
        }else{
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
