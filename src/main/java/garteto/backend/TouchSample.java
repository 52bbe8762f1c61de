/*
 * Records one touch for its AndroidInput owner: start and end coordinates plus a time in
 * milliseconds.
 */
package garteto.backend;

class TouchSample
{
  int endX;
  int endY;
  final AndroidInput owner;
  int startX;
  int startY;
  long timeMillis;
  
  TouchSample(AndroidInput paramAndroidInput)
  {
    this.owner = paramAndroidInput;
  }
}
