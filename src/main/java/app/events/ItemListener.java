/*
 * Declares a single callback that receives an updated ItemInfo; EventDispatcher calls it for each
 * received message.
 */
package app.events;

import app.model.ItemInfo;

public interface ItemListener {

    void onItemUpdate(ItemInfo item);

}
