// Stand-in for the MuPDF viewer (com.artifex.mupdf, a native renderer not served by any registry): an
// activity that opens the document that its intent's data names and shows its name and size; it renders
// no pages.
package com.artifex.mupdf;

import java.io.File;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File file = new File(getIntent().getData().getPath());
		TextView text = new TextView(this);
		text.setText(file.exists() ? file.getName() + " (" + file.length() + " bytes)" : file.getName() + " not found");
		setContentView(text);
	}
}
