/*
 * Turns each chat_contactes into a row of the chatinfo layout: name, shortened chat time, browser
 * icon, country flag, and either the contact's picture with a Facebook icon or a placeholder with
 * the icon hidden. getView recycles convertView when one is given, so every view state is set
 * again for each row. getbrowser and checkflag map the stored strings to drawable ids and fall
 * back to "unknown" images.
 */
package chatnow.chatnow.chatnow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class chatInfoAdapter extends ArrayAdapter<chat_contactes>
{
	private Context context ;
	/**
	 * The same list handed to super, so get(position) reads exactly the items the adapter counts.
	 */
	private ArrayList<chat_contactes> data ;
	public chatInfoAdapter(Context context ,int resource, int textViewResourceId,
			ArrayList<chat_contactes> objects) {
		super(context, resource, textViewResourceId, objects);
		this.data = objects ;
	    this.context = context ;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Assign the view we are converting to a local variable
		View v = convertView;

		// First check to see if the view is null. If so, we have to inflate it.
		if (v == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the list adds the returned row itself.
			v = inflater.inflate(R.layout.chatinfo, parent, false);
		}
		
		CircularImageView profilepic = (CircularImageView)v.findViewById(R.id.profilepic);
		TextView name_ip = (TextView)v.findViewById(R.id.name_ip) ;
		ImageView countery = (ImageView)v.findViewById(R.id.Country) ;
		ImageView browser = (ImageView)v.findViewById(R.id.browser) ;
		ImageView facebook = (ImageView)v.findViewById(R.id.facebook) ;
		TextView chat_time = (TextView)v.findViewById(R.id.opened_time) ;
		
		name_ip.setText(data.get(position).getName_id());
		// Keeps at most the first 16 characters: a 19-character value keeps 16, while a
		// 10-character value stays whole because of Math.min.
		String chattime = (data.get(position).getChat_time()).substring(0,Math.min((data.get(position).getChat_time()).length(),16)) ;
		chat_time.setText(chattime);
		// The mapping methods return resource ids, which are then loaded as drawables.
		browser.setImageDrawable(v.getResources().getDrawable(getbrowser(data.get(position).getBrowser()))) ;
		countery.setImageDrawable(v.getResources().getDrawable(checkflag(data.get(position).getCountery()))) ;
		// Both branches set the picture and the icon's visibility, because a recycled row still
		// carries the previous item's state.
		if(data.get(position).getFacebook_flag()){
			profilepic.setImageBitmap(data.get(position).getPic());
			facebook.setImageDrawable(v.getResources().getDrawable(R.drawable.facebook)) ;
			// recycled rows may have hidden the icon before
			facebook.setVisibility(View.VISIBLE);
		}
		else
		{
			// Contacts without the Facebook flag get the placeholder image, even if a Bitmap is
			// stored.
			profilepic.setImageDrawable(v.getResources().getDrawable(R.drawable.unknowenuser)) ;
			facebook.setVisibility(View.GONE);
		}
		
		return v;
	}
	
	//This is for defining the drawable png of the browser
	public int getbrowser(String browser)
	{
		int flag ;
		// Full names are matched exactly and case-sensitively; any other string, including empty,
		// gets unknown_browser.
		if (browser.compareTo("Microsoft Internet Explorer") == 0)
			flag = R.drawable.internet_explorer ;
		else if(browser.compareTo("Google Chrome") == 0)
			flag = R.drawable.chrome ;
		else if (browser.compareTo("Mozilla Firefox") == 0)
			flag = R.drawable.firefox ;
		else if (browser.compareTo("Opera") == 0)
			flag = R.drawable.opera ;
		else if (browser.compareTo("Apple Safari") == 0)
			flag = R.drawable.safari ;
		else 
			flag = R.drawable.unknown_browser ;
		return flag ;
	}
	//This is for defining the drawable png of the country flag
	public int checkflag(String country)
	{
		int flag ;
		// Two-letter uppercase codes are tested in order and the first match wins; lowercase codes
		// such as "us" or unlisted codes fall through to unknown_country.
		if (country.compareTo("AT") == 0)
			flag = R.drawable.austria ;
		else if (country.compareTo("ID") == 0)
			flag = R.drawable.indonezia ;
		else if (country.compareTo("IE") == 0)
			flag = R.drawable.ieland ;
		else if (country.compareTo("SE") == 0)
			flag = R.drawable.sweden ;
		else if (country.compareTo("PS") == 0)
			flag = R.drawable.palestine ;
		else if (country.compareTo("ES") == 0)
			flag = R.drawable.spain ;
		else if (country.compareTo("MX") == 0)
			flag = R.drawable.mexico ;
		else if (country.compareTo("PT") == 0)
			flag = R.drawable.portugal ;
		else if (country.compareTo("CY") == 0)
			flag = R.drawable.cyprus ;
		else if (country.compareTo("FI") == 0)
			flag = R.drawable.fi ;
		else if (country.compareTo("GR") == 0)
			flag = R.drawable.greece ;
		else if (country.compareTo("ZA") == 0)
			flag = R.drawable.southafrica ;	
		else if (country.compareTo("IL") == 0)
			flag = R.drawable.israel ;	
		else if (country.compareTo("RU") == 0)
			flag = R.drawable.russian_federation ;	
		else if (country.compareTo("US") == 0)
			flag = R.drawable.united_states_of_america ;	
		else if (country.compareTo("CA") == 0)
			flag = R.drawable.canada ;	
		else if (country.compareTo("DE") == 0)
			flag = R.drawable.germany ;	
		else if (country.compareTo("FR") == 0)
			flag = R.drawable.france ;	
		else if (country.compareTo("GB") == 0)
			flag = R.drawable.united_kingdom ;	
		else if (country.compareTo("AU") == 0)
			flag = R.drawable.australia ;	
		else if (country.compareTo("RO") == 0)
			flag = R.drawable.romania ;	
		else if (country.compareTo("UA") == 0)
			flag = R.drawable.ukraine ;	
		else if (country.compareTo("BE") == 0)
			flag = R.drawable.belgium ;	
		else if (country.compareTo("TH") == 0)
			flag = R.drawable.thailand ;	
		else if (country.compareTo("CH") == 0)
			flag = R.drawable.switzerland ;	
		else if (country.compareTo("BR") == 0)
			flag = R.drawable.brazil ;
		else if (country.compareTo("NL") == 0)
			flag = R.drawable.netherlands ;
		else if(country.compareTo("IT") == 0)
			flag = R.drawable.italy;
		else if(country.compareTo("IN") == 0)
			flag = R.drawable.india ;
		else if(country.compareTo("PA") == 0)
			flag = R.drawable.paanma ;
		else if(country.compareTo("TR") == 0)
			flag = R.drawable.turkey ;
		else if(country.compareTo("HK") == 0)
			flag = R.drawable.hong_kong ;
		else if(country.compareTo("DK") == 0)
			flag = R.drawable.denmark ;
		else if(country.compareTo("GE") == 0)
			flag = R.drawable.georgia ;
		else if(country.compareTo("MD") == 0)
			flag = R.drawable.moldova ;
		else if(country.compareTo("SG") == 0)
			flag = R.drawable.singapore;
		else if(country.compareTo("BG") == 0)
			flag = R.drawable.bulgaria ;
		else if(country.compareTo("DO") == 0)
			flag = R.drawable.dominican_republic ;
		else if(country.compareTo("PH") == 0)
			flag = R.drawable.philippines ;
		else if(country.compareTo("TN") == 0)
			flag = R.drawable.tunisia ;
		else if(country.compareTo("AZ") == 0)
			flag = R.drawable.azrbaijan ;
		else if(country.compareTo("CO") == 0)
			flag = R.drawable.colobia ;
		else if(country.compareTo("CZ") == 0)
			flag = R.drawable.czech_republic ;
		else if(country.compareTo("PL") == 0)
			flag = R.drawable.poland ;
		else if(country.compareTo("SI") == 0)
			flag = R.drawable.slovenia; 
		else if(country.compareTo("UY") == 0)
			flag = R.drawable.uruguay ;
		else if(country.compareTo("BY") == 0)
			flag = R.drawable.by ;
		else if(country.compareTo("HU") == 0)
			flag = R.drawable.hungary ;
		else if(country.compareTo("UNKNOWN") == 0)
			flag = R.drawable.unknown_country ;
		else
			flag = R.drawable.unknown_country ;
		return flag ;
	}
}
