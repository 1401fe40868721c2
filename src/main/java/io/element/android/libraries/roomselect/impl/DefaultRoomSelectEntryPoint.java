/*
 * Creates the room-selection node through a factory registered with the parent. The mode from the
 * params and the caller's callback become the node's plugins. The factory is found in the parent's
 * NodeFactoriesBindings map, keyed by RoomSelectNode's KClass. No registered factory is an error,
 * not a null result.
 */
package io.element.android.libraries.roomselect.impl;

import androidx.work.OperationKt;

import cn.jiguang.a.a$$ExternalSyntheticOutline0;

import com.fendetor.appyx.core.modality.BuildContext;
import com.fendetor.appyx.core.node.ParentNode;
import com.fendetor.appyx.core.plugin.Plugin;

import io.element.android.features.share.impl.ShareNode$resolve$callback$1;
import io.element.android.libraries.architecture.AssistedNodeFactory;
import io.element.android.libraries.architecture.NodeFactoriesBindings;
import io.element.android.libraries.roomselect.api.RoomSelectEntryPoint$Params;

import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class DefaultRoomSelectEntryPoint {
    public final RoomSelectNode createNode(ParentNode parentNode, BuildContext buildContext, RoomSelectEntryPoint$Params params, ShareNode$resolve$callback$1 callback) {
        // Both entries are Plugin instances; the Inputs wrapper carries only params.mode into the
        // node, and the callback goes in unchanged.
        List listOf = CollectionsKt__CollectionsKt.listOf(new Plugin[]{new RoomSelectNode$Inputs(params.mode), callback});
        // Reads the factory bindings reachable from the parent node; the result is cast, so
        // bindings of another type would fail here.
        NodeFactoriesBindings nodeFactoriesBindings = (NodeFactoriesBindings) TextStreamsKt.bindings(parentNode, NodeFactoriesBindings.class);
        Map nodeFactories = nodeFactoriesBindings.nodeFactories();
        KClass orCreateKotlinClass = Reflection.factory.getOrCreateKotlinClass(RoomSelectNode.class);
        // The map lookup uses the KClass, not the Java Class, so the key must be the same KClass
        // the factory was registered under.
        AssistedNodeFactory assistedNodeFactory = (AssistedNodeFactory) nodeFactories.get(orCreateKotlinClass);
        // A missing key or a null value both skip creation and fall through to the exception.
        if (assistedNodeFactory != null) {
            return (RoomSelectNode) assistedNodeFactory.create(buildContext, listOf);
        }
        // Stops node creation with IllegalStateException; the message names RoomSelectNode's Java
        // class.
        throw new IllegalStateException(a$$ExternalSyntheticOutline0.m("Cannot find NodeFactory for ", OperationKt.getJavaClass(orCreateKotlinClass).getName(), "."));
    }
}
