/*
 * Shows the title, description and large icon of one map point, read from the intent extras
 * "title", "description" and "image", and slides the panel in from the top. On the back key it
 * plays a slide-out animation and then finishes the activity from an AsyncTask after a 400 ms
 * pause. onStart and onStop open and close an analytics session.
 */
package rs.ralvorio.android.kamere;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

public class PointActivity extends Activity {

	private RelativeLayout holder;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_layout);
        
        Bundle b = getIntent().getExtras();
        
        holder = (RelativeLayout) findViewById(R.id.point_info_holder);
        
		Animation slide_in = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_in_from_top);
        this.holder.startAnimation(slide_in);
        
        String stitle = b.getString("title");
		String sdesc = b.getString("description");
		String simage = b.getString("image");
		
		TextView title = (TextView) findViewById(R.id.title);
		ImageView image = (ImageView) findViewById(R.id.image);
		TextView description = (TextView) findViewById(R.id.description);
		
		title.setText(stitle);
		description.setText(sdesc);
		
		// The checks are substring tests in a fixed order. "zabrana-teretna" is tested before
		// "zabrana" because any name containing the first also contains the second. If no name
		// matches, the image set by the layout stays.
		if(simage.contains("odron"))
			image.setImageResource(R.drawable.odron_big);
		else if(simage.contains("opasnost"))
			image.setImageResource(R.drawable.opasnost_big);
		else if(simage.contains("radovi"))
			image.setImageResource(R.drawable.radovi_big);
		else if(simage.contains("zabrana-teretna"))
			image.setImageResource(R.drawable.zabrana_teretna_big);
		else if(simage.contains("zabrana"))
			image.setImageResource(R.drawable.zabrana_big);
		else if(simage.contains("info"))
			image.setImageResource(R.drawable.info_big);
    }
	
	@Override
    public void onStart() {
      super.onStart();

      FlurryAgent.onStartSession(this, KamereActivity.FLURRY_KEY);
    }
    
    @Override
    public void onStop() {
      super.onStop();

      FlurryAgent.onEndSession(getApplicationContext());
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	holder = (RelativeLayout) findViewById(R.id.point_info_holder);
	        Animation slide_out = AnimationUtils.loadAnimation(
	                this.getApplicationContext(), R.anim.slide_out_to_top);
			holder.startAnimation(slide_out);
	        
			// finish once the slide-out animation has had time to play
			Timer timer = new Timer();

			timer.execute();
	    }

	    return false;
	}

	private class Timer extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Thread.sleep(400);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// onPostExecute runs on the UI thread, where finish must be called.
			finish();
		}
	}
}
