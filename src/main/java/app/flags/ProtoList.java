/*
 * Abstract random-access resizable list base that passes false to BaseList.
 */
package app.flags;

import java.util.RandomAccess;

public abstract class ProtoList extends BaseList implements ResizableList, RandomAccess {

  protected ProtoList() {
    super(false);
  }
}
