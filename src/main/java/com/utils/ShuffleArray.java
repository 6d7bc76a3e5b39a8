/*
 * Shuffles arrays with a new Random on each call. The int version permutes the caller's array in
 * place, while the String version shuffles and returns a copy and leaves its input unchanged.
 */
package com.utils;

import java.util.Random;

public class ShuffleArray {
    // Implementing Fisher–Yates shuffle
    public static void shuffleIntArray(int[] ar)
    {
      Random rnd = new Random();
      // Walks down from the last slot and swaps each slot with a random index from 0 to i. Arrays
      // of length 0 or 1 are left unchanged.
      for (int i = ar.length - 1; i > 0; i--)
      {
        int index = rnd.nextInt(i + 1);
        int a = ar[index];
        ar[index] = ar[i];
        ar[i] = a;
      }
    }

    public static String[] shuffleStringArray(String[] array)
    {
        String[] arr = new String[array.length];
        System.arraycopy(array, 0, arr, 0, array.length);
        Random rnd = new Random();
        for (int i=0; i<arr.length; ++i)
        {
          // Drawing only from the places not yet filled makes every ordering equally likely.
          int rndIndex = i + rnd.nextInt(arr.length - i);
          String temp = arr[i];
          arr[i] = arr[rndIndex];
          arr[rndIndex] = temp;
        }
        return arr;
    }
}
