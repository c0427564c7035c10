// Stand-in for ademar's PhasedSeekBar library (not served by any registry): the drawables of the phases, one per id.
package ademar.phasedseekbar;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class SimplePhasedAdapter {

	final Drawable[] items;

	public SimplePhasedAdapter(Resources resources, int[] drawableIds) {
		items = new Drawable[drawableIds.length];
		for (int i = 0; i < drawableIds.length; i++) {
			items[i] = resources.getDrawable(drawableIds[i]).mutate();
		}
	}
}
