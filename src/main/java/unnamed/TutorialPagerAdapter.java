package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import selteno.jbus.R;

/**
 * Pages of the onboarding tutorial (TutorialSliderActivity). The three arrays it is given are
 * parallel: page i shows the drawable at index i of the images array with title i and text i.
 * The number of pages is the length of the images array; a missing title or text is left blank.
 */
public class TutorialPagerAdapter extends PagerAdapter {

    private final LayoutInflater inflater;
    private final int[] images;
    private final String[] titles;
    private final String[] texts;

    /**
     * @param imagesRes array resource of drawables (e.g. R.array.tutorial_images_0)
     * @param titlesRes string array resource of the page titles
     * @param textsRes  string array resource of the page texts
     */
    public TutorialPagerAdapter(Context context, int imagesRes, int titlesRes, int textsRes) {
        Resources res = context.getResources();
        inflater = LayoutInflater.from(context);

        TypedArray imageArray = res.obtainTypedArray(imagesRes);
        images = new int[imageArray.length()];
        for (int i = 0; i < images.length; i++) {
            images[i] = imageArray.getResourceId(i, 0);
        }
        imageArray.recycle();

        titles = res.getStringArray(titlesRes);
        texts = res.getStringArray(textsRes);
    }

    /**
     * Number of tutorial pages; the activity's next button opens the map after the last one.
     */
    public int getPageCount() {
        return images.length;
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = inflater.inflate(R.layout.tutorial_slide_page, container, false);

        ImageView image = (ImageView) page.findViewById(R.id.tutorial_page_image);
        TextView title = (TextView) page.findViewById(R.id.tutorial_page_title);
        TextView text = (TextView) page.findViewById(R.id.tutorial_page_text);

        if (images[position] != 0) {
            image.setImageResource(images[position]);
        }
        title.setText(position < titles.length ? titles[position] : "");
        text.setText(position < texts.length ? texts[position] : "");

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
