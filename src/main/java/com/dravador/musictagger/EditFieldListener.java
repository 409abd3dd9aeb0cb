/*
 * Positive-button handler of a field's edit dialog: it copies the dialog's input text into the
 * target field.
 */
package com.dravador.musictagger;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * The OK of a field's edit dialog: puts the typed value in the field.
 */
final class EditFieldListener implements DialogInterface.OnClickListener {
	private final EditText field;
	private final EditText input;

	EditFieldListener(EditText field, EditText input) {
		this.field = field;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog's cancel button has no listener, so the field changes only on OK.
		field.setText(input.getText());
	}
}
