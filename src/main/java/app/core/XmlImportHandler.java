/*
 * XML handler that HistoryStore returns from createRequestFactory(); it turns parsed documents
 * into ScanRecords and stores them in the background. parseSubscribeXml builds one record per
 * setting element and onXmlDocument one per item element, each Bundle filled by
 * ReportService.readElements using a table of names. parseMatrixXml stores nothing. Both storing
 * paths hand the records to a RecordsInsertContinuation on GlobalScope, together with the
 * HistoryStore taken from xmlHandler.value, and return without waiting.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import android.os.Bundle;

import common.TaggedWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import p.niska.core.ScanRecord;

public final class XmlImportHandler extends TaggedWrapper {
    public final HistoryStore history;

    public XmlImportHandler(HistoryStore historyStore) {
        super(19, historyStore);
        this.history = historyStore;
    }

    @Override
    public final void parseSubscribeXml(Document xml) {
        NodeList elementsByTagName = xml.getElementsByTagName("setting");
        // Name table for subscription settings: brand names in five languages plus limit, owner id
        // and the two subscription flags; it is passed to readElements for every element.
        HashMap hashMap = new HashMap();
        hashMap.put("en", "brand_name_en");
        hashMap.put("it", "brand_name_it");
        hashMap.put("fr", "brand_name_fr");
        hashMap.put("zt", "brand_name_zt");
        hashMap.put("zs", "brand_name_zs");
        hashMap.put("limit", "subscribe_limit");
        hashMap.put("brand_id", "brand_owner_id");
        hashMap.put("subscribe", "subscribe_status");
        hashMap.put("default_subscribe", "default_subscribe");
        // The range is half-open: 3 settings give indices 0, 1 and 2, and none gives an empty
        // loop.
        IntRange range = RangesKt.until(0, elementsByTagName.getLength());
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        HistoryStore store;
        while (true) {
            boolean hasNext = it.hasNext();
            store = this.history;
            if (!hasNext) {
                break;
            }
            int a = it.nextInt();
            Bundle bundle = new Bundle();
            Node item = elementsByTagName.item(a);
            wc.i_2.e("item(...)", item);
            store.getClass();
            ReportService.readElements(item, hashMap, bundle);
            // Records carry id 0, and HistoryStore.insertScanRecord gives such a record a new row
            // id.
            arrayList.add(new ScanRecord(0, bundle));
        }
        ScanRecord[] ary = (ScanRecord[]) arrayList.toArray(new ScanRecord[0]);
        TaggedWrapper temp2 = store.xmlHandler;
        // The launched coroutine gets its own copy of the array.
        ScanRecord[] copyOf = Arrays.copyOf(ary, ary.length);
        temp2.getClass();
        wc.i_2.f("record", copyOf);
        // Unlike onXmlDocument, this launches even when there are no setting elements, passing an
        // empty array.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordsInsertContinuation((HistoryStore) temp2.value, copyOf, null));
    }

    @Override
    public final void parseMatrixXml(Document xml, Bundle data) {
        // The document is ignored; only the bundle argument is checked.
        wc.i_2.f("bundle", data);
    }

    @Override
    public final void onXmlDocument(Document xml) {
        NodeList elementsByTagName = xml.getElementsByTagName("item");
        // A document with no item elements stores nothing.
        if (elementsByTagName.getLength() > 0) {
            // Name table for message items: default brand name, title, content, creation time,
            // notification id and image.
            HashMap hashMap = new HashMap();
            hashMap.put("default", "brand_name");
            hashMap.put("title", "title");
            hashMap.put("content", "message");
            hashMap.put("create_at", "receive_time");
            hashMap.put("notification_id", "message_id");
            hashMap.put("image", "image");
            IntRange range = RangesKt.until(0, elementsByTagName.getLength());
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            IntIterator it = range.iterator();
            HistoryStore store;
            while (true) {
                boolean hasNext = it.hasNext();
                store = this.history;
                if (!hasNext) {
                    break;
                }
                int a = it.nextInt();
                Bundle bundle = new Bundle();
                Node item = elementsByTagName.item(a);
                wc.i_2.e("item(...)", item);
                store.getClass();
                ReportService.readElements(item, hashMap, bundle);
                // This is put after readElements, so every imported message is stored with
                // subscribe_status "1" whatever the XML held.
                bundle.putString("subscribe_status", "1");
                arrayList.add(new ScanRecord(0, bundle));
            }
            ScanRecord[] ary = (ScanRecord[]) arrayList.toArray(new ScanRecord[0]);
            TaggedWrapper temp2 = store.xmlHandler;
            ScanRecord[] copyOf = Arrays.copyOf(ary, ary.length);
            temp2.getClass();
            wc.i_2.f("record", copyOf);
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RecordsInsertContinuation((HistoryStore) temp2.value, copyOf, null));
        }
    }
}
