/*
 * Callback interface receiving a clicked item's position as an int.
 */
package com.dalvenor.freshnews;

public interface ItemClickCallBacks {
        public void itemClick(int position);
        
  
    }
