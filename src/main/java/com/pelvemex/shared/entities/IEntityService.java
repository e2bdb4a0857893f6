/*
 * Declares the JAX-RS operations on entities, all as POST with JSON bodies and replies. Path
 * parameters carry page size, client ID, refill flag and entity id, and the one unannotated
 * parameter of each method is the request body.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.Condition;
import com.pelvemex.shared.util.Pair;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

@Consumes({"application/json"})
@Produces({"application/json"})
public interface IEntityService {

	@POST
	@Path("/get/{pageSize}/{clientID}/{refill}")
	public List<Entity> get(Pair<Condition, Property[]> conditionAndProperties, @PathParam("pageSize") int pageSize,
							  @PathParam("clientID") String clientID, @PathParam("refill") boolean refill);

	@POST
	@Path("/persist")
	public List<Entity> persist(List<Entity> entities);

	@POST
	@Path("/kill/{clientID}")
	public void kill(Condition condition, @PathParam("clientID") String clientID);

	@POST
	@Path("/refresh")
	public void refresh(Pair<Entity, Property[]> entityAndProperties);

	@POST
	@Path("/update")
	public void update(Entity freshEntity);

	@POST
	@Path("/findByID/{id}")
	public Entity findEntityByID(@PathParam("id") long entityID,
	                             boolean includeParentProperties);

	@POST
	@Path("/createQuery/{clientID}")
	public void createQuery(@PathParam("clientID")String clientID, Pair<Condition, Property[]> conditionAndProperties);

	@POST
	@Path("/findParentOf")
	public Long findParentOf(Entity entity);

}
