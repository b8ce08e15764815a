package org.zalrarex.os.vanhaq.ui.widgets.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener
import org.zalrarex.os.vanhaq.interfaces.IDailgoueInterface
import org.zalrarex.os.vanhaq.interfaces.IEventSelectionListener
import org.zalrarex.os.vanhaq.interfaces.ILanguage
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

/**
 * Helpers built on [androidx.appcompat.app.AlertDialog].
 * These functions can be used to show multiple  dailogg's in an application.
 */

object ProjectDialog {

    /**
     * This function used to display a dialog which will show list of  languages.

     * @param context - The *Context* you wish to use
     * *
     * @param iLanguage Listener for language after language select
     */
    fun showLanguageDialog(context: Context,iLanguage:ILanguage) {
        val alert = AlertDialog.Builder(context)
        alert.setTitle(R.string.select_language)
        alert.setItems(ProjectConstants.languages){  _, which ->
            ProjectSharedPreference.getInstance(context)!!.saveStringPreference(ProjectConstants.LANGUAGE, ProjectConstants.languages_pr[which])
            iLanguage.afterLanguageSelect( ProjectConstants.languages_pr[which])

            }
        val alertDialog = alert.create()
        // Back and outside taps cannot close it; picking a row is the only way out.
        alertDialog.setCancelable(false)
        val listview = alertDialog.listView
        listview.setDivider(ColorDrawable(-0x66424243)) //set color
        listview.setPadding(0,0,0,0)
        listview.setDividerHeight(1) // set height
        alertDialog.show()
    }


    /**
     * This function used to display a alert dailogue on which there will be button
     *  YES and No. on click of yes it close the applicatin
     *
     * @param activity - The *Activity* you wish to use
     * *
     * @param msg      - msg to describe
     */
    
    fun confirmationDialog(activity: Activity, title: String, msg: String) {
        val builder = android.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
        // Set the Alert Dialog Title
        builder.setIcon(R.drawable.logo)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setPositiveButton(R.string.yes
        ) { _, _ -> System.exit(0) }.setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }

        val alert = builder.create()
        alert.show()
    }


    /**
     * This function used to display a pop up dailogue with a btn  OK whose click is handled by the given listener.

     * @param activity - The *Activity* you wish to use
     * *
     * @param msg      - msg to describe
     */
    
    fun popUpDialog(activity: Activity, title: String, msg: String, onClickListener: DialogInterface.OnClickListener) {
        val builder = android.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
        // Set the Alert Dialog Title
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
        // The positive button keeps this listener, the last one set. AlertDialog still dismisses
        // itself after the click, so the listener need not.
        builder.setPositiveButton(activity.getString(R.string.ok),onClickListener)
        val alert = builder.create()
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)
        alert.show()
    }


    /**

     * @param context             - The *Context* you wish to use
     * *
     * @param title               - The Title of the [AlertDialog].
     * *
     * @param msg                 - The Body of the [AlertDialog]
     * *
     * @param btnPositiveName     - The Value of the Positive button.
     * *
     * @param btnNegativeName     - Not used.
     * *
     * @param iDailgoueInterface    - This will contain  Functions to be performed By the Calling Classes.
     */
    fun showCustomDialog(context: Context,
                         title: String?,
                         msg: String?,
                         btnPositiveName: String?,
                         btnNegativeName: String?,
                         iDailgoueInterface: IDailgoueInterface) {
        val builder = AlertDialog.Builder(context,R.style.AlertDialogTheme)
        // A null msg falls back to fixed placeholder text; a null title leaves no title.
        builder.setMessage(msg ?: "No Meesage")
        builder.setTitle(title)
        // The callback runs before dismiss. btnNegativeName is never read, so the dialog has one
        // button.
        builder.setPositiveButton(btnPositiveName ?: context.getString(R.string.ok)) { dialog, which -> iDailgoueInterface.customDailgoue(); dialog!!.dismiss() }

        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }



    /**

     * @param context             - The *Context* you wish to use
     * *
     * @param title               - The Title of the [AlertDialog].
     * *
     * @param message             - The Body of the [AlertDialog]
     * *
     * @param btPositive          - Text for button Positive
     * *
     * @param btNegative          - Text for button Negative
     * *
     * @param iConfirmDialogListener - This will contain  Functions to be performed By the Calling Classes.
     */
    fun showConfirmDialog(context: Context, title: String, message: String, btPositive: String, btNegative: String, iConfirmDialogListener: IConfirmDialogListener) {
        val builder = AlertDialog.Builder(context,R.style.AlertDialogTheme)
        builder.setMessage(message)
        builder.setTitle(title)
        // Both buttons dismiss first, then report which one was pressed: false here, true below.
        builder.setNegativeButton(btNegative) { dialog, which -> dialog!!.dismiss();iConfirmDialogListener.onClicked(false) }
        builder.setPositiveButton(btPositive) { dialog, which -> dialog!!.dismiss();iConfirmDialogListener.onClicked(true) }

        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    fun showEventSelectionDialog(context: Context,events:Array<String>,eventSelectionListener: IEventSelectionListener) {
        val alert = AlertDialog.Builder(context)
        alert.setTitle(R.string.txt_select_event)
        // Row 0 starts checked but is reported only if tapped. It cannot be cancelled: a tap
        // reports the row and closes the dialog.
        alert.setSingleChoiceItems(events,0){ dialog, which ->eventSelectionListener.onEventSelect(events[which],which)
            dialog.dismiss()
            }
        val alertDialog = alert.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    
    fun confirmationDialog(context: Context, title: String, message: String, areaType:String, btPositive: String, btNegative: String, iConfirmDialogListener: IConfirmDialogListener) {
        val builder = AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
        val dialogueView = LayoutInflater.from(context).inflate(R.layout.dialog_confirmation_measure, null)
        val txtHeading=dialogueView.findViewById<TextView>(R.id.txtHeading)
        val txtDescription=dialogueView.findViewById<TextView>(R.id.txtDescription)
        // These ids come from the mp R class and must exist in dialog_confirmation_measure.
        val txtAreaType=dialogueView.findViewById<TextView>(org.zalrarex.os.vanhaq.mp.R.id.txtAreaType)
        val icon=dialogueView.findViewById<ImageView>(org.zalrarex.os.vanhaq.mp.R.id.imgAreaType)
        txtHeading.text=title
        txtDescription.text=message
        // Any other areaType value shows the residential label and icon.
        if (areaType=="agricultureArea"){
            txtAreaType.text=context.getString(R.string.txt_agriculture_area)
            icon.setImageDrawable(context.getDrawable(R.drawable.agri2))
            txtAreaType.setTextColor(context.resources.getColor(R.color.md_green_900))
        }else{
            txtAreaType.text=context.getString(R.string.txt_residential_area)
            icon.setImageDrawable(context.getDrawable(R.drawable.home))
            txtAreaType.setTextColor(context.resources.getColor(R.color.md_brown_800))
        }
        // Only the positive button calls the listener; the negative one just dismisses, so the
        // listener never receives false here.
        builder.setPositiveButton(btPositive) { dialog, which ->  dialog!!.dismiss();iConfirmDialogListener.onClicked(true)}.
                setNegativeButton(btNegative) { dialog, which -> dialog!!.dismiss() }
        // Set on the builder so show() creates the dialog already non-cancelable.
        builder.setCancelable(false)
        builder.setView(dialogueView)
        builder.show()
    }



}
