/*
 * Stand-in for the entity service, a server that cannot be had here. It keeps the entities in
 * memory and answers IEntityService over HTTP on loopback, with the JSON of ObjectMapperResolver,
 * so that EntityClient and EntityIterator run against it as they would against the real service.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.IPropertyValue;
import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.And;
import com.pelvemex.shared.properties.conditions.CategoryTerm;
import com.pelvemex.shared.properties.conditions.Condition;
import com.pelvemex.shared.properties.conditions.Operator;
import com.pelvemex.shared.properties.conditions.Or;
import com.pelvemex.shared.properties.conditions.RelationTerm;
import com.pelvemex.shared.properties.conditions.SetTerm;
import com.pelvemex.shared.properties.conditions.Term;
import com.pelvemex.shared.properties.conditions.TypeTerm;
import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import com.pelvemex.shared.properties.conditions.visitors.VisitorException;
import com.pelvemex.shared.util.ObjectMapperResolver;
import com.pelvemex.shared.util.Pair;
import com.sun.net.httpserver.HttpServer;
import org.codehaus.jackson.map.ObjectMapper;
import org.jboss.resteasy.plugins.server.sun.http.SunHttpJaxrsServer;

import javax.ws.rs.Path;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

@Path("/")
public class EntityServiceStub implements IEntityService {

    private static final ObjectMapper MAPPER = new ObjectMapperResolver().getContext(null);

    private final TreeMap<Long, Entity> entities = new TreeMap<Long, Entity>();
    /** Last id handed out by each query, keyed by client id and condition. */
    private final Map<String, Long> positions = new HashMap<String, Long>();
    private long nextId = 1;

    /** Serves a new stand-in on 127.0.0.1:port until stop() is called on the returned server. */
    public static SunHttpJaxrsServer start(int port) throws IOException {
        SunHttpJaxrsServer server = new SunHttpJaxrsServer();
        server.setHttpServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 10));
        server.getDeployment().getResources().add(new EntityServiceStub());
        server.getDeployment().getProviders().add(new ObjectMapperResolver());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("entity service stand-in on http://localhost:" + port + "/");
    }

    @Override
    public synchronized List<Entity> persist(List<Entity> list) {
        List<Entity> stored = new ArrayList<Entity>();
        for (Entity entity : list) {
            Entity copy = copy(entity, null, null);
            copy.setId(nextId++);
            entities.put(copy.getId(), copy);
            stored.add(copy);
        }
        return stored;
    }

    @Override
    public synchronized List<Entity> get(Pair<Condition, Property[]> conditionAndProperties, int pageSize,
                                         String clientID, boolean refill) {
        String query = queryKey(conditionAndProperties.getFirst(), clientID);
        Long last = positions.get(query);
        List<Entity> page = page(conditionAndProperties, last == null ? 0 : last, pageSize);
        if (page.isEmpty() && refill) {
            page = page(conditionAndProperties, 0, pageSize);
        }
        if (!page.isEmpty()) {
            positions.put(query, page.get(page.size() - 1).getId());
        }
        return page;
    }

    private List<Entity> page(Pair<Condition, Property[]> conditionAndProperties, long after, int pageSize) {
        Property[] properties = conditionAndProperties.getSecond();
        List<Entity> page = new ArrayList<Entity>();
        for (Entity entity : entities.tailMap(after, false).values()) {
            if (page.size() == pageSize) {
                break;
            }
            if (matches(conditionAndProperties.getFirst(), entity)) {
                page.add(copy(entity, properties == null || properties.length == 0 ? null : Arrays.asList(properties), null));
            }
        }
        return page;
    }

    @Override
    public synchronized void kill(Condition condition, String clientID) {
        positions.remove(queryKey(condition, clientID));
    }

    @Override
    public synchronized void createQuery(String clientID, Pair<Condition, Property[]> conditionAndProperties) {
        positions.put(queryKey(conditionAndProperties.getFirst(), clientID), 0L);
    }

    @Override
    public synchronized void refresh(Pair<Entity, Property[]> entityAndProperties) {
        Entity fresh = entityAndProperties.getFirst();
        Entity stored = entities.get(fresh.getId());
        List<Property> properties = Arrays.asList(entityAndProperties.getSecond());
        for (IPropertyValue value : fresh.getProperties()) {
            if (properties.contains(value.getProperty())) {
                stored.set(value.getProperty(), value.getValue(), value.getCategoryID());
            }
        }
    }

    @Override
    public synchronized void update(Entity freshEntity) {
        Entity stored = entities.get(freshEntity.getId());
        for (IPropertyValue value : freshEntity.getModifiedProperties()) {
            stored.set(value.getProperty(), value.getValue(), value.getCategoryID());
        }
        for (IPropertyValue value : freshEntity.removedProperties()) {
            if (value != null) {
                stored.remove(value);
            }
        }
    }

    @Override
    public synchronized Entity findEntityByID(long entityID, boolean includeParentProperties) {
        Entity stored = entities.get(entityID);
        if (stored == null) {
            return null;
        }
        Entity parent = entities.get(stored.getParentID());
        return copy(stored, null, includeParentProperties && parent != null ? parent.getProperties() : null);
    }

    @Override
    public synchronized Long findParentOf(Entity entity) {
        Entity stored = entities.get(entity.getId());
        return stored == null ? null : stored.getParentID();
    }

    /** A clean entity with the same id, parent, type and level, carrying its values (only those asked, if any). */
    private static Entity copy(Entity entity, List<Property> only, List<IPropertyValue> parentValues) {
        Entity copy = new Entity(entity.getId());
        copy.setParentID(entity.getParentID());
        copy.setType(entity.getType());
        copy.setLevel(entity.getLevel());
        copy.setHistoryTracking(false);
        for (IPropertyValue value : entity.getProperties()) {
            if (only == null || only.contains(value.getProperty())) {
                copy.set(value.getProperty(), value.getValue(), value.getCategoryID());
            }
        }
        copy.setParentProperties(parentValues);
        copy.setHistoryTracking(true);
        return copy;
    }

    private static String queryKey(Condition condition, String clientID) {
        try {
            return clientID + " " + MAPPER.writeValueAsString(condition);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static boolean matches(Condition condition, Entity entity) {
        Matcher matcher = new Matcher(entity);
        try {
            condition.accept(matcher);
        } catch (VisitorException e) {
            throw new RuntimeException(e);
        }
        return matcher.result;
    }

    /** Evaluates a condition tree against one entity; result holds the value of the last node visited. */
    private static class Matcher implements IConditionVisitor {
        private final Entity entity;
        private boolean result;

        Matcher(Entity entity) {
            this.entity = entity;
        }

        /** The entity's value of the property in that category, or in any category when it is null. */
        private Object valueOf(Property property, Long categoryID) {
            for (IPropertyValue value : entity.getProperties()) {
                if (value.getProperty().equals(property) && (categoryID == null || categoryID.equals(value.getCategoryID()))) {
                    return value.getValue();
                }
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        private static int compare(Object a, Object b) {
            if (a instanceof Number && b instanceof Number) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return ((Comparable) a).compareTo(b);
        }

        public void visit(Term node) {
            Object value = valueOf(node.getProperty(), node.getCategoryID());
            if (value == null || node.getValue() == null) {
                result = false;
            } else if (node.getOperation() == Operator.EQUALS) {
                result = compare(value, node.getValue()) == 0;
            } else if (node.getOperation() == Operator.LESS_THAN) {
                result = compare(value, node.getValue()) < 0;
            } else {
                result = compare(value, node.getValue()) > 0;
            }
        }

        public void visit(SetTerm node) {
            result = (valueOf(node.getProperty(), node.getCategoryID()) != null) == node.getIsSet();
        }

        public void visit(And node) throws VisitorException {
            node.getLeftHandSide().accept(this);
            boolean left = result;
            node.getRightHandSide().accept(this);
            result = left && result;
        }

        public void visit(Or node) throws VisitorException {
            node.getLeftHandSide().accept(this);
            boolean left = result;
            node.getRightHandSide().accept(this);
            result = left || result;
        }

        public void visit(CategoryTerm caterm) {
            result = false;
            for (IPropertyValue value : entity.getProperties()) {
                result |= value.getProperty().getCategoryName().equals(caterm.getCategoryName())
                        && value.getCategoryID().equals(caterm.getCategoryID());
            }
        }

        public void visit(RelationTerm reterm) {
            result = entity.getParentID() == reterm.getParentID();
        }

        public void visit(TypeTerm tterm) {
            result = entity.getType().equals(tterm.getType());
        }
    }
}
