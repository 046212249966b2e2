/*
 * Makes a filtered copy of a bitmap. It first builds an inverted grayscale layer, then merges each
 * pixel with a small window of its neighbours from that layer. It blends this merged layer with a
 * plain grayscale copy of the source through FilterUtils.blendLayers. The pixels written to the
 * new ARGB_8888 bitmap of the same size come from out.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class MaxFilter extends BitmapFilter {

    /**
     * Sets how many columns to the left the window reaches; rows always go from one above to one
     * below, so radius 2 gives a 3x3 window.
     */
    public int windowRadius = 2;

    public final Bitmap apply(Bitmap src){

    	// create output bitmap
    	Bitmap bmOut;
    	int width = src.getWidth(), height = src.getHeight();
    	int len = width*height;
    	int[] pix = new int[len];
        src.getPixels(pix, 0, width, 0, 0, width, height);
        // convert to grayscale and invert
        for(int y = 0 ; y < height ; y++){
        	for(int x = 0 ; x < width ; x++){
        		int index = y * width + x;
        		// The weights 28, 151 and 77 add up to 256, so shifting right by 8 gives a
        		// weighted average from 0 to 255.
        		int gray = (Color.red(pix[index]) * 28 + Color.green(pix[index]) * 151 + Color.blue(pix[index]) * 77) >> 8;
        		gray = 255 - gray;
        		pix[index] = Color.rgb(gray, gray, gray);
        	}
        }
                
        int[] out = new int[len];
        
        FilterParams filter = new FilterParams();
        filter.radius = windowRadius;

        int merged;
        int Kleft = -filter.radius;

        // each output pixel merges the rows above, at and below it, from radius columns to the left up to its own column
        for (int row = 0; row<height; row++) {
            for (int col = 0; col<width; col++) {
                // -1 is the starting value passed to mergePixel before any neighbour is merged.
                merged = -1;
                for(int dy=-1;dy<=1;dy++) {
                    // Rows and columns past the edge are skipped, so border pixels merge fewer
                    // neighbours; for example, the top-left pixel with radius 2 merges only 2 rows
                    // by 1 column.
                    if ((row+dy<0) || (row+dy>=height)) {
                        continue;
                    }
                    int rowStart = width * (row+dy);
                    for(int dx = Kleft; dx<=0;dx++){
                        if ((col+dx<0) || (col+dx>=width)) {
                            continue;
                        }
                        merged = FilterUtils.mergePixel(merged, pix[col+dx + rowStart]);
                    }
                }
                out[col + row*width] = merged;

            }

        }
        
        // Reloads the source, because pix now holds the inverted layer.
        src.getPixels(pix, 0, width, 0, 0, width, height);
        // convert to grayscale
        for(int y = 0 ; y < height ; y++){
        	for(int x = 0 ; x < width ; x++){
        		int index = y * width + x;
        		int gray = (Color.red(pix[index]) * 28 + Color.green(pix[index]) * 151 + Color.blue(pix[index]) * 77) >> 8;
        		pix[index] = Color.rgb(gray, gray, gray);
        	}
         }
        // The grayscale layer is passed first and the merged layer second; out is the buffer
        // written to the bitmap afterwards.
        FilterUtils.blendLayers(pix,out,width,height);
        
        bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmOut.setPixels(out, 0, width, 0, 0, width, height);    	

        System.gc();
        
        return bmOut;
    }
}
