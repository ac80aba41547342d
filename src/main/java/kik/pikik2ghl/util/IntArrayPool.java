/*
 * Recycles int arrays under a total-length budget. getBuffer takes a pooled array long enough for
 * the request or allocates a new one; returnBuffer puts an array back and then evicts the oldest
 * returned arrays until the budget fits. Two lists always hold the same arrays: one in return
 * order for eviction, one in comparator order for lookup, with totalSize as the sum of their
 * lengths. Every method locks on the pool instance.
 */
package kik.pikik2ghl.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public final class IntArrayPool {

   protected static final Comparator sizeComparator = new IntArrayLengthComparator();
   private final int maxSize;
   private List recentBuffers = new LinkedList();
   private List sortedBuffers = new ArrayList(64);
   private int totalSize = 0;


   /**
    * The scan takes the first pooled array whose length is at least size, which is the smallest
    * fit as long as sortedBuffers stays in ascending length order; the array may be longer than
    * asked and keeps its old contents.
    */
   public final int[] getBuffer(int size) {
      int[] returnInts;
      synchronized(this) {
         int i = 0;

         while(true) {
            if(i < this.sortedBuffers.size()) {
               int[] buffer = (int[])this.sortedBuffers.get(i);
               if(buffer.length < size) {
                  ++i;
                  continue;
               }

               this.totalSize -= buffer.length;
               this.sortedBuffers.remove(i);
               // Arrays compare by identity, so this removes exactly this instance from the
               // return-order list and keeps both lists in step.
               this.recentBuffers.remove(buffer);
               returnInts = buffer;
            } else {
               returnInts = new int[size];
            }
            break;
         }
      }

      return returnInts;
   }

   public final void returnBuffer(int[] array) {
      synchronized(this) {
         // Null arrays and arrays longer than the whole budget are dropped rather than pooled.
         if(array != null && array.length <= this.maxSize) {
            this.recentBuffers.add(array);
            int searchResult = Collections.binarySearch(this.sortedBuffers,array,sizeComparator);
            // A negative search result encodes the insertion point as -(point) - 1; on an equal
            // length the new array goes in at the matched index.
            int index = searchResult < 0?-searchResult - 1:searchResult;
            this.sortedBuffers.add(index,array);
            this.totalSize += array.length;
            this.trimToMaxSize();
         }
      }
   }

   private void trimToMaxSize() {
      synchronized(this) {
         while(true) {
            // Evicts in return order. With max 100, returning a length-60 array and then a
            // length-50 array gives 110, so the 60 goes and the total is 50.
            if(this.totalSize > this.maxSize) {
               int[] array = (int[])this.recentBuffers.remove(0);
               this.sortedBuffers.remove(array);
               this.totalSize -= array.length;
               continue;
            }

            return;
         }
      }

   }

   public IntArrayPool(int max) {
      this.maxSize = max;
   }

   private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";


}
