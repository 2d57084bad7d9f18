package com.evrotia.goscreenlock.theme.cjpconstellation.getjar.view;
// SKELETON
import android.view.View; import android.view.ViewGroup; import android.widget.BaseAdapter;
final class AppGridAdapter extends BaseAdapter { AppGridAdapter(AppGridView g, byte b) {}
public int getCount() { return 0; } public Object getItem(int i) { return null; } public long getItemId(int i) { return i; }
public View getView(int i, View v, ViewGroup p) { return v; } }
