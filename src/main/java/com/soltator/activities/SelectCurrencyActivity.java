/*
 * Shows the stored currencies as an alphabetical list split into sections by initial letter, with
 * the currency passed in the launching intent marked as selected. When the local currency table is
 * empty, it asks the server for the currencies instead. onCreate reads the current code and wires
 * the list view and its click listener, then calls loadCurrencies. loadCurrencies builds one
 * CurrencyListAdapter per letter inside a single SectionedAdapter.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;

import app.feed.CurrencyListAdapter;
import app.feed.SectionedAdapter;
import app.database.DaoOpenHelper;
import app.listeners.CurrencyListCallback;
import app.listeners.CurrencySelectClickListener;
import app.listeners.SortComparator;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import soltator.web.app.R;

public class SelectCurrencyActivity extends BaseFragmentActivity {
	
	public static final int DEFAULT_VALUE = 0;
	public ListView listView;
	public SectionedAdapter sectionAdapter;
	public ArrayList<Currency> currencies;
	public String currencyCode;
	
	/**
	 * Each stored code is turned into a java.util.Currency, sorted with the application locale,
	 * and kept in the currencies field. It then sets the adapter on listView, so listView must
	 * already be assigned.
	 */
	public final void loadCurrencies()
	{
		Locale loc = CoreApplication.locale;
		ArrayList<Currency> currencies = new ArrayList<>();
		
		for (DbCurrency dbCurrency : DaoOpenHelper.getDbCurrencyDao().loadAll()){
			currencies.add(Currency.getInstance(dbCurrency.getCode().toString()));}
		
		Collections.sort(currencies, new SortComparator(loc));
		this.currencies = currencies;
 		
		if (this.currencies.size() > 0) 
		{
			this.sectionAdapter = new SectionedAdapter(this);
			this.sectionAdapter.textSize = 16;
			// currencies grouped into sections by the first letter of their display name
			TreeMap<String, List<Currency>> groupedByName = new TreeMap<>();
			
			for (Currency currency : this.currencies)
			{
				// The key is the first character of the display name, upper-cased. For example,
				// "Euro" and "Egyptian Pound" share the key "E", and the TreeMap keeps the keys in
				// ascending string order.
				String firstType = String.valueOf(currency.getDisplayName().charAt(0)).toUpperCase();
				
				if (groupedByName.containsKey(firstType))
				{
					groupedByName.get(firstType).add(currency);
				}
				else 
				{
					ArrayList<Currency> list = new ArrayList<Currency>();
					list.add(currency);
					groupedByName.put(firstType, list);
				}
			}
			
			for (Map.Entry<String, List<Currency>> section : groupedByName.entrySet()) 
			{
				// The cast holds because every list placed in the map is created as an ArrayList
				// above.
				CurrencyListAdapter cla = new CurrencyListAdapter(this,(ArrayList<Currency>) section.getValue());
				// Each section adapter gets the same selected code, so whichever section holds
				// that currency can mark it.
				cla.selectedCode = this.currencyCode;
				this.sectionAdapter.addSection(section.getKey().toUpperCase(Locale.ENGLISH), cla);
			}
			
			this.listView.setAdapter(this.sectionAdapter);
			this.sectionAdapter.notifyDataSetChanged();
		} 
		else 
		{
			// nothing stored locally yet, fetch the currencies from the server
			SoltatorSession.getInstance().getRestInterface().getDbCurrencies().enqueue(new CurrencyListCallback(this));
		}
	}
	
	@Override
	public void onJsonResponse(JSONObject jsonResult, boolean cacheHit) {}
	
	@Override
	public void finish() 
	{
		super.finish();
		overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_currency);
        
        // An absent or empty extra is replaced by the text of R.string.required before loading.
        this.currencyCode = getIntent().getStringExtra("CurrencyCode");
        
        if (TextUtils.isEmpty(this.currencyCode))
        {
        	this.currencyCode = getString(R.string.required);
        }
        
        this.currencies = new ArrayList<Currency>();
        this.listView = (ListView)findViewById(R.id.listViewSelectCurrency);
        this.listView.setOnItemClickListener(new CurrencySelectClickListener(this));
        
        // This must follow the listView assignment, because loadCurrencies sets the adapter on it.
        loadCurrencies();
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		ViewUtils.setActionBarTypeface(this);
    }
    
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		// The up arrow goes through finish(), so it also plays the slide-out animation.
		case android.R.id.home:
			finish();
			return true;
		}
		
		return super.onOptionsItemSelected(item);
	}
}
