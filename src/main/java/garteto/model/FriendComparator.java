/*
 * Ranks Friend objects by level for UserProfile.sortFriends.
 */
package garteto.model;

import java.util.Comparator;

class FriendComparator
  implements Comparator
{
  final UserProfile owner;

  FriendComparator(UserProfile owner)
  {
    this.owner = owner;
  }

  @Override
  public int compare(Object a, Object b) {
    return compareLevel((Friend)a, (Friend)b);
  }

  // Orders friends by level, highest first
  public int compareLevel(Friend a, Friend b)
  {
    // Levels 3 and 5 give 1, which puts a after b; equal levels give 0 and keep their order under
    // the stable Collections.sort.
    return a.level == b.level ? 0 : b.level - a.level > 0 ? 1 : -1;
  }
}
