/*
 * Bottom sheet offering two rows, cl_jpg and cl_png, marked by codes 1 and 2. Building the dialog
 * inflates the layout, opens the sheet to screen height and shows it, so callers never call show.
 * showUi sets which check icon is visible; a tap updates the icons, reports the code through
 * callBack and cancels.
 */
package com.daltarel.common.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.daltarel.R
import com.daltarel.common.utils.OnclickCallBack

class PicSelectRuleDialog(context: Context, private  var callBack:OnclickCallBack) : BottomSheetDialog(context),
    View.OnClickListener {
    var activity : Context = context
    var cl_jpg : ConstraintLayout
    var cl_png : ConstraintLayout
    var  ic_pic_rule : ImageView
    var ic_png_rule : ImageView


    init {
        val view = layoutInflater.inflate(R.layout.dialog_pic_select_rule_layout, null)
        cl_jpg = view.findViewById(R.id.cl_jpg)
        cl_jpg.setOnClickListener(this)
        cl_png = view.findViewById(R.id.cl_png)
        cl_png.setOnClickListener(this)
        ic_pic_rule=view.findViewById(R.id.ic_pic_rule)
        ic_png_rule=view.findViewById(R.id.ic_png_rule)
        setContentView(view)
        setCanceledOnTouchOutside(true)
        // view.parent exists only after setContentView has placed the view in the sheet container,
        // so this cast must come after it. A peekHeight equal to the screen height opens the sheet
        // fully.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.peekHeight = windowHeight
        show()
    }
    /**
     * Type 1 marks ic_pic_rule; any other value marks ic_png_rule.
     */
    fun showUi( type:Int ) {
        if (type==1){
            ic_pic_rule.visibility= View.VISIBLE
            ic_png_rule.visibility= View.GONE
        }else{
            ic_pic_rule.visibility= View.GONE
            ic_png_rule.visibility= View.VISIBLE
        }
    }
    /**
     * Codes match showUi: cl_jpg sends 1 and cl_png sends 2, then cancel runs.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_jpg -> {
                ic_pic_rule.visibility= View.VISIBLE
                ic_png_rule.visibility= View.GONE
                callBack.onItemClick(1)
                cancel()
            }
            R.id.cl_png -> {
                ic_pic_rule.visibility= View.GONE
                ic_png_rule.visibility= View.VISIBLE
                callBack.onItemClick(2)
                cancel()
            }
        }
    }
    /**
     * Has no backing field, so init can read it even though it is declared later.
     */
    private val windowHeight: Int
        get() = context.resources.displayMetrics.heightPixels



}
