package unnamed;

import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

abstract class ComponentSorter {

  static void sortComponents(List components) {
    Set<ComponentNode> nodes = buildGraph(components);
    Set<ComponentNode> roots = findReadyNodes(nodes);
    int visited = 0;

    while (!roots.isEmpty()) {
      ComponentNode current = roots.iterator().next();
      roots.remove(current);
      visited++;

      for (ComponentNode dependent : current.getDependents()) {
        dependent.removeDependency(current);
        if (dependent.hasNoDependencies()) {
          roots.add(dependent);
        }
      }
    }

    if (visited == components.size()) {
      return;
    }
    List components2 = new ArrayList<>();
    for (ComponentNode node : nodes) {
      if (!node.hasNoDependencies() && !node.hasNoDependents()) {
        components2.add(node.getComponent());
      }
    }

    throw new DependencyCycleException(components2);
  }

  private static Set<ComponentNode> findReadyNodes(Set<ComponentNode> nodes) {
    Set<ComponentNode> result = new HashSet<>();
    for (ComponentNode node : nodes) {
      if (node.hasNoDependencies()) {
        result.add(node);
      }
    }
    return result;
  }

  private static Set<ComponentNode> buildGraph(List components) {
    Map<ComponentKey, Set<ComponentNode>> tmp = new HashMap<>(components.size());
    for (Component component : (List<Component>) components) {
      ComponentNode currentNode = new ComponentNode(component);
      for (Class<?> iface : (Set<Class<?>>) component.getProvidedInterfaces()) {
        ComponentKey key = new ComponentKey(iface, !component.isDeferred());
        if (!tmp.containsKey(key)) {
          tmp.put(key, new HashSet<ComponentNode>());
        }
        Set<ComponentNode> nodes = tmp.get(key);
        if (!nodes.isEmpty() && !key.required) {
          throw new IllegalArgumentException(
              String.format("Multiple components provide %s.", iface));
        }
        nodes.add(currentNode);
      }
    }

    for (Set<ComponentNode> componentNodes : tmp.values()) {
      for (ComponentNode node : componentNodes) {
        for (Dependency dependency : (Set<Dependency>) node.getComponent().getDependencies()) {
          if (!dependency.isRequired()) {
            continue;
          }
          ComponentKey key = new ComponentKey(dependency.getInterface(), dependency.isDirectInjection());
          Set<ComponentNode> list = tmp.get(key);
          if (list == null) {
            continue;
          }
          for (ComponentNode other : list) {
            node.addDependent(other);
            other.addDependency(node);
          }
        }
      }
    }

    Set<ComponentNode> result = new HashSet<>();
    for (Set<ComponentNode> componentNodes : tmp.values()) {
      result.addAll(componentNodes);
    }

    return result;
  }

  private static class ComponentNode {

    private final Set<ComponentNode> dependents = new HashSet<>();
    private final Set<ComponentNode> dependencies = new HashSet<>();
    private final Component component;

    ComponentNode(Component component) {
      this.component = component;
    }

    void addDependent(ComponentNode node) {
      dependents.add(node);
    }

    void addDependency(ComponentNode node) {
      dependencies.add(node);
    }

    Component getComponent() {
      return component;
    }

    Set<ComponentNode> getDependents() {
      return dependents;
    }

    boolean hasNoDependents() {
      return dependents.isEmpty();
    }

    boolean hasNoDependencies() {
      return dependencies.isEmpty();
    }

    void removeDependency(ComponentNode toRemove) {
      dependencies.remove(toRemove);
    }
  }

  private static class ComponentKey {
    private final Class type;
    private final boolean required;

    @Override
    public boolean equals(Object o) {
      if (o instanceof ComponentKey) {
        ComponentKey that = (ComponentKey) o;
        return that.type.equals(type) && that.required == required;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int h = 1;
      h *= 1000003;
      h ^= type.hashCode();
      h *= 1000003;
      h ^= Boolean.valueOf(required).hashCode();
      return h;
    }

    private ComponentKey(Class type, boolean required) {
      this.type = type;
      this.required = required;
    }
  }
}
