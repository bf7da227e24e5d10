/*
 * Runs one offline order through the store utilities in sequence: insert, lookup by number and
 * waterproof subtype, binding to an online order id, then deletion. Each step reads what the step
 * before it wrote, so the order of calls matters. A base-info record keyed by the offline id shows
 * that deleting the order also removes records filled in for it.
 */
package briverel.common.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.briverel.base.base.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import briverel.common.sqlite.model.BaseInfoOfflineModel;
import briverel.common.sqlite.model.OfflineModel;
import briverel.common.sqlite.utils.BaseInfoOfflineUtils;
import briverel.common.sqlite.utils.OfflineUtils;

/**
 * An offline waterproof order is saved, found again by its number and subtype, bound to an online
 * order, and deleted with the records filled in for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class OfflineStoreTest {

    @Test
    public void anOrderIsSavedReadBoundAndDeletedWithItsRecords() {
        OfflineModel order = new OfflineModel();
        order.setOrderName("卫生间防水");
        order.setOrderServiceType(3);
        order.setWaterProofType(2);
        order.setOrderNum("WP001");
        // The returned row id is the key for every later lookup and for the base-info record.
        long id = OfflineUtils.INSTANCE.insert(order);

        OfflineModel read = OfflineUtils.INSTANCE.getWaterProofByOrderNum("WP001", 2);
        assertEquals(id, (long) read.getId());
        assertEquals("卫生间防水", read.getOrderName());
        // A fresh insert reads back with flag 1, and after binding it reads 2.
        assertEquals(1, read.getFlag());
        // Same number but another subtype: the lookup must match both, so it finds nothing.
        assertNull(OfflineUtils.INSTANCE.getWaterProofByOrderNum("WP001", 1));

        // Rewrites the number and attaches online id 88, which getDetailByOrderId then finds with
        // the same subtype.
        OfflineUtils.INSTANCE.updateByOrderInfo(id, "WP002", "88");
        OfflineModel bound = OfflineUtils.INSTANCE.getDetailByOrderId("88", 2);
        assertEquals(2, bound.getFlag());
        assertEquals("WP002", bound.getOrderNum());

        BaseInfoOfflineModel info = new BaseInfoOfflineModel();
        info.setOfflineId(id);
        info.setContent("{\"customerName\":\"张三\"}");
        BaseInfoOfflineUtils.INSTANCE.insert(info, 0);
        OfflineUtils.INSTANCE.deleteById(id);
        assertNull(OfflineUtils.INSTANCE.getDetailById(id));
        assertNull(BaseInfoOfflineUtils.INSTANCE.getDetailByOfflineId(id));
    }
}
