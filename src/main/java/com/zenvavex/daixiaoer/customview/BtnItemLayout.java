/*
 * A settings-row style widget: the constructor reads optional XML attributes into fields, then
 * init inflates the item layout and applies them. The icon, title and secondary text are shown
 * only when their attribute was given and hidden otherwise. The public setters later replace the
 * icon or title at runtime and force that view visible. The attribute fields must be filled before
 * init runs, because init only copies them onto the child views.
 */
package com.zenvavex.daixiaoer.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavex.daixiaoer.R;

public class BtnItemLayout extends FrameLayout{

    private ImageView img,arrow;
    private TextView title,comingsoon;
    private LinearLayout layout,line;
    /**
     * arrowv and linev hold raw View visibility codes (0 visible, 4 invisible, 8 gone) that are
     * passed straight to setVisibility. gravity is a Gravity flag applied to the inner row.
     */
    private int arrowv,linev,gravity;
    /**
     * Resource ids read from attributes, where -1 marks an attribute that was not set. The marker
     * cannot collide with a real id because generated resource ids are positive.
     */
    private int background,img_src,title_id,title_color_id,
            coming_id,coming_color_id,coming_src_id,title_textsize_id;

    public BtnItemLayout(Context context) {
        this(context, null);
    }

    public BtnItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BtnItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing defStyleAttr lets a theme supply defaults; the array is recycled once every
        // value has been copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BtnItemLayout, defStyleAttr, 0);
        arrowv = typedArray.getInt(R.styleable.BtnItemLayout_item_arrow_visibility, 0);
        linev = typedArray.getInt(R.styleable.BtnItemLayout_item_line_visibility, 0);
        gravity = typedArray.getInt(R.styleable.BtnItemLayout_item_gravity, Gravity.LEFT);
        background = typedArray.getResourceId(R.styleable.BtnItemLayout_item_background, R.color.common_back);
        img_src = typedArray.getResourceId(R.styleable.BtnItemLayout_item_src, -1);
        title_id = typedArray.getResourceId(R.styleable.BtnItemLayout_item_title, -1);
        title_color_id = typedArray.getResourceId(R.styleable.BtnItemLayout_item_title_color, -1);
        coming_id =  typedArray.getResourceId(R.styleable.BtnItemLayout_item_coming, -1);
        coming_color_id = typedArray.getResourceId(R.styleable.BtnItemLayout_item_coming_color, -1);
        coming_src_id = typedArray.getResourceId(R.styleable.BtnItemLayout_item_coming_src, -1);
        title_textsize_id = typedArray.getResourceId(R.styleable.BtnItemLayout_item_title_size, -1);
        typedArray.recycle();
        init(context);
    }

    /**
     * Must run after the attribute fields are set. A second call would inflate another copy of the
     * layout into this frame.
     */
    public void init(Context context) {
        inflate(context, R.layout.fragment_item_layout, this);
        layout = (LinearLayout)findViewById(R.id.item_layout_1);
        layout.setGravity(gravity);
        img = (ImageView)findViewById(R.id.item_img);
        title=(TextView)findViewById(R.id.item_title);
        comingsoon =(TextView)findViewById(R.id.item_comingsoon);
        arrow =(ImageView)findViewById(R.id.item_arrow);
        arrow.setVisibility(arrowv);
        line =(LinearLayout)findViewById(R.id.item_line);
        line.setVisibility(linev);
        setBackgroundResource(background);
        if(img_src != -1) {
            img.setVisibility(VISIBLE);
            img.setImageResource(img_src);
        }else
            img.setVisibility(GONE);

        if(title_id != -1){
            title.setVisibility(VISIBLE);
            title.setText(title_id);
        }else
            title.setVisibility(GONE);

        if(title_color_id != -1) {
            // title_color_id must name a colour resource, because getColor resolves the id
            // directly.
            title.setTextColor(getResources().getColor(title_color_id));
        }

        if(title_textsize_id != -1){
            // The dimension is converted to whole pixels and applied in PX units so density
            // scaling is not applied twice; for example, a 16dp dimen on a 3x screen becomes 48px.
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(title_textsize_id));
        }

        if(coming_id != -1){
            comingsoon.setVisibility(VISIBLE);
            comingsoon.setText(coming_id);
        }else
            comingsoon.setVisibility(GONE);

        if(coming_color_id != -1) {
            comingsoon.setTextColor(getResources().getColor(coming_color_id));
        }
        // This attribute replaces the arrow's image, not anything on the secondary text, and it
        // leaves the arrow's visibility as set above.
        if(coming_src_id != -1)
            arrow.setImageResource(coming_src_id);
    }

    /**
     * Unlike the attribute path, each image setter forces the icon visible even if it was hidden
     * for lacking item_src.
     */
    public void setImageResource(int resId){
        img.setVisibility(VISIBLE);
        img.setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bm) {
        img.setVisibility(VISIBLE);
        img.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable drawable) {
        img.setVisibility(VISIBLE);
        img.setImageDrawable(drawable);
    }


    public void setText(String text){
        title.setVisibility(VISIBLE);
        title.setText(text);
    }

    public void setText(int text){
        title.setVisibility(VISIBLE);
        title.setText(text);
    }

    /**
     * Returns the title as currently shown, including text that came from the item_title
     * attribute.
     */
    public String getText(){
        return title.getText().toString();
    }

    public ImageView getImageView() {
        return img;
    }

    public TextView getComingsoon() {
        return comingsoon;
    }
}
