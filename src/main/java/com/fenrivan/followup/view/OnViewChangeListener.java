/*
 * Public callback with one method that receives an int position.
 */
package com.fenrivan.followup.view;

public interface OnViewChangeListener
{
	public void OnViewChange(int position);
}
