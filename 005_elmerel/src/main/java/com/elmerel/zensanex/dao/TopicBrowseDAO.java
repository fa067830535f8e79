package com.elmerel.zensanex.dao;

import java.util.List;
import java.util.Map;

/**
 * Interface describing functionality for accessing documents by way of their
 * associated topic
 * 
 */

public interface TopicBrowseDAO {

	/**
	 * Fetches the parent Topic ID associated with the given topic_id.
	 * 
	 * @param topic_id
	 *            The topic_id for which the parent topic is sought.
	 */
	public List<Map<String, Object>> getParentTopicId(String topic_id);	

	/**
	 * Retrieve topic details from the database
	 * 
	 * @param topic_id
	 *            The topic_id associated with the topic for which details
	 *            are sought
	 */
	public List<Map<String, Object>> getTopicDetails(String topic_id);

	/**
	 * This method retrieves the ordering scheme for a given topic ("alpha" or
	 * "editorial").
	 */
	public String getSortOrder(String topic_id);

	/**
	 * Retrieve the subtopics for a given topic from the database
	 * 
	 * @param topic_id
	 *            The coded topic_id of the parent topic
	 */
	public List<Map<String, Object>> getTopicsByParentTopic(String topic_id);

	/**
	 * Retrieve all documents (media, article) associated with the
	 * given topic, with their ordering applied.
	 * 
	 * @param topic_id
	 *            The coded topic_id of the topic
	 * @param order
	 *            Ordering scheme specifier - "alpha" or "editorial"
	 */
	public List<Map<String, Object>> getDocumentsByTopic(String topic_id,
			String order);

	/**
	 * Retrieve all topic dossier documents associated with the given topic_id.
	 * 
	 * @param topic_id
	 *            The topic_id whose dossier documents are sought
	 * @param order
	 *            Ordering scheme specifier
	 */
	public List<Map<String, Object>> getTopicDossierDocuments(String topic_id,
			String order);

	/**
	 * Retrieve all topic documents associated with the given topic_id.
	 * 
	 * @param topic_id
	 *            The topic_id whose documents are sought
	 */
	public List<Map<String, Object>> getTopicDocuments(String topic_id);

	/**
	 * Retrieve all topic documents associated with the given topic_id,
	 * together with their snippets.
	 * 
	 * @param topic_id
	 *            The topic_id whose documents are sought
	 */
	public List<Map<String, Object>> getTopicDocumentsWithSnippets(String topic_id);

	/**
	 * Determines whether a given topicId is a leaf node or not.
	 */
	public boolean isLeaf(String topicId);

	/**
	 * Retrieves the title for a given topic_id.
	 */
	public String getTopicTitle(String topicId);

}
