package com.ixvevio.charting.modifiers;

import android.widget.Toast;

import com.ixvevio.charting.utility.SimpleTwoFingerDoubleTapDetector;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;

public class SwitchableModifierGroup extends ModifierGroup implements SimpleTwoFingerDoubleTapDetector.OnTwoFingerDoubleTapListener {
    private final SimpleTwoFingerDoubleTapDetector doubleTapDetector = new SimpleTwoFingerDoubleTapDetector(this);

    protected final GroupManager manager = new GroupManager();

    /**
     * Allows to register the modifier NOT in a group (SwitchableModifierGroup doesn't check it)
     */
    public void addModifier(final IChartModifier modifier) {
        // A modifier added without a group has no entry in the manager, so checkGroup always
        // passes it.
        getChildModifiers().add(modifier);
    }

    /**
     * Registers a modifier onto this SwitchableModifierGroup
     *
     * @param modifier the modifier
     * @param group    the Group with this modifier
     */
    public void addModifierWithGroup(final IChartModifier modifier, final String group) {
        addModifier(modifier);
        // Groups are keyed by modifier name. Modifiers sharing a name share one entry, and the
        // last registration wins.
        manager.registerModifierInGroup(modifier, group);
    }

    public void removeModifigierWithGroup(final IChartModifier modifier) {
        getChildModifiers().remove(modifier);
        // The group name stays in the rotation even if no modifier uses it any more.
        manager.deregisterModifierInGroup(modifier);
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        // OR keeps a handled flag already set by the child modifiers.
        args.isHandled |= doubleTapDetector.onTouchEvent(args.e);
    }

    @Override
    public void onTwoFingerDoubleTap() {
        String groupName = manager.switchGroup();
        if (groupName == null) {
            return;
        }
        Toast.makeText(getContext(), "Switching to: " + groupName, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean isTouchArgsValidForModifier(final ModifierTouchEventArgs args, final IChartModifier modifier) {
        // Modifiers of an inactive group are rejected before the base check runs.
        return manager.checkGroup(modifier) && super.isTouchArgsValidForModifier(args, modifier);
    }

    public static class GroupManager {
        private final HashMap<String, String> modifierGroups = new HashMap<String, String>();
        private final Deque<String> groupQueue = new LinkedList<String>();

        /**
         * Registers the modifier onto the group with listed groupName
         *
         * @param modifierCore modifier
         * @param groupName    group name
         */
        public void registerModifierInGroup(final IChartModifierCore modifierCore, final String groupName) {
            modifierGroups.put(modifierCore.getName(), groupName);
            // Each group appears once, in first-registration order. The first group registered is
            // active initially.
            if (!groupQueue.contains(groupName)) {
                groupQueue.addLast(groupName);
            }
        }

        /**
         * Deregisters the modifier from the group it belong to
         *
         * @param modifierCore the modifier
         */
        public void deregisterModifierInGroup(final IChartModifierCore modifierCore) {
            modifierGroups.remove(modifierCore.getName());
        }

        public String switchGroup() {
            final Deque<String> queue = this.groupQueue;
            // Rotates the queue: [A, B, C] becomes [B, C, A], and B is returned. With no groups
            // registered, null is returned.
            if (queue.isEmpty()) {
                return null;
            }
            queue.addLast(queue.removeFirst());

            return queue.getFirst();
        }

        /**
         * Returns true if modifier belongs to the visible group (because it doesn't belong to the group or
         * it's group is visible) or no group names are in the queue
         *
         * @param modifierCore the modifier
         * @return true if modifier passed
         */
        public final boolean checkGroup(final IChartModifierCore modifierCore) {
            final String name = modifierCore.getName();
            final String group = modifierGroups.get(name);

            // A non-null group means a registration added it to the queue, and nothing removes
            // from the queue, so getFirst has an element here.
            return group == null || group.equals(this.groupQueue.getFirst());
        }
    }
}
