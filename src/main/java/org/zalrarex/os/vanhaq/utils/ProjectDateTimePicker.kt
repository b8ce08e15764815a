/*
 * Shows a date picker that starts at today and converts date strings between a UTC timestamp form
 * and local display forms. The picker delivers its choice through the IDateTimePicker callback and
 * also caches it in a shared field. The conversion helpers build fresh SimpleDateFormat instances
 * and return a fallback value when parsing fails.
 */
package org.zalrarex.os.vanhaq.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.widget.DatePicker

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import org.zalrarex.os.vanhaq.interfaces.IDateTimePicker

object ProjectDateTimePicker {

	private var date: String? = null
	val dateFormatter_show = SimpleDateFormat("dd/MM/yyyy", Locale.US)
	private val currentDate: Calendar = Calendar.getInstance()

	val curruntTimeInMillis: Long
		get() {
			return Calendar.getInstance().timeInMillis
		}

	fun getDate(activity: Activity, iDateTimePicker: IDateTimePicker): String? {

		val today = Calendar.getInstance()
		val year = today.get(Calendar.YEAR)
		val month = today.get(Calendar.MONTH)
		val day = today.get(Calendar.DAY_OF_MONTH)

		val dialog = DatePickerDialog(activity,
			object : DatePickerDialog.OnDateSetListener {

				override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int,
				                       dayOfMonth: Int) {

					val newDate = Calendar.getInstance()
					// DatePicker months are zero-based like Calendar's, so they pass through
					// unchanged, and the MM pattern prints them one-based.
					newDate.set(year, monthOfYear, dayOfMonth)

					date = dateFormatter_show.format(newDate.time)
					iDateTimePicker.setDate(date!!)
				}

			}, year, month, day)

		val datePicker = dialog.getDatePicker()
		// Days before the current moment's date cannot be picked.
		datePicker.minDate = System.currentTimeMillis()
		dialog.show()
		// The dialog has only been shown at this point, so this returns the date cached by an
		// earlier pick, or null before any pick.
		return date
	}

	fun getDateInMillis(srcDate: String): Long {
		var desiredDate = 0L
		val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
		try {
			desiredDate = simpleDateFormat.parse(srcDate).time
		} catch (e: ParseException) {
			e.printStackTrace()
		}

		// Parsed in the device's time zone; a string that fails to parse gives 0.
		return desiredDate
	}

	fun getDateInFormat(rFCFormatDate: String): String {
		val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
		// The trailing Z is a literal, so only this setting makes the input read as UTC. The
		// output is written in the device's default time zone, and a parse failure returns an
		// empty string.
		format.timeZone = TimeZone.getTimeZone("UTC")
		val destFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
		var desiredDate = ""
		try {
			desiredDate = destFormat.format(format.parse(rFCFormatDate))
		} catch (e: ParseException) {
			e.printStackTrace()
		}

		return desiredDate
	}

	fun getDateInFormatDisplay(rFCFormatDate: String): String {
		val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
		format.timeZone = TimeZone.getTimeZone("UTC")
		// MMM gives the month's short name in the device's default locale.
		val destFormat = SimpleDateFormat("dd-MMM-yyyy")
		var desiredDate = ""
		try {
			desiredDate = destFormat.format(format.parse(rFCFormatDate))
		} catch (e: ParseException) {
			e.printStackTrace()
		}

		return desiredDate
	}

}
