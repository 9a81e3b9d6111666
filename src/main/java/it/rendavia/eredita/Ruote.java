/*
 * A LinearLayout that draws every child upside down. Both constructors enable static
 * transformations, so the framework asks getChildStaticTransformation for each child and applies
 * the 180-degree matrix it returns.
 */
package it.rendavia.eredita;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class Ruote extends LinearLayout {
	public Ruote(Context context) {
		super(context);
		initRotation();
	}

	public Ruote(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRotation();
	}

	private void initRotation() {
		setStaticTransformationsEnabled(true);
	}

	// Every child is drawn rotated by 180 degrees around its own center
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.setTransformationType(Transformation.TYPE_MATRIX);
		Matrix m = t.getMatrix();
		// Reset first so the rotation is rebuilt on each call instead of stacking on the last one.
		m.reset();
		m.postRotate(180, child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}
}
