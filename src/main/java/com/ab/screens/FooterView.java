/*
 * A footer view built from layout XML through its two-argument constructor; tapping its text opens
 * the AboutUs screen.
 */
package com.ab.screens;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrero.modiji.R;

public class FooterView extends FrameLayout {

	private LayoutInflater inflater;
	Context context = null;
	private TextView footerText;

	public FooterView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// With this as root and attachToRoot true, the footer layout becomes a child of this
		// FrameLayout, so the findViewById below can reach footerText.
		inflater.inflate(R.layout.my_generic_footer, this, true);

		footerText = (TextView) findViewById(R.id.footerText);

		footerText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent web = new Intent(context, AboutUs.class);
				context.startActivity(web);
			}
		});

	}

}
