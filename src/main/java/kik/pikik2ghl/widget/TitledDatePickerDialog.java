/*
 * DatePickerDialog that re-applies a caller-set title after each date change, once the
 * superclass's own handling has run.
 */
package kik.pikik2ghl.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public final class TitledDatePickerDialog extends DatePickerDialog {
    private String customTitle = null;

    @Override // android.app.DatePickerDialog
    public final void onDateChanged(DatePicker datePicker, int year, int month, int day) {
        super.onDateChanged(datePicker, year, month, day);
        // Without a custom title, whatever title the superclass set is left as it is.
        if (this.customTitle != null) {
            setTitle(this.customTitle);
        }
    }

    public TitledDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    public final void setCustomTitle(String title) {
        // Stored so onDateChanged can re-apply it, while setTitle shows it right away.
        this.customTitle = title;
        setTitle(title);
    }
}
