package br.com.db1.myBatisPersistence.service;

import br.com.db1.exception.DB1Exception;
import br.com.db1.exception.persistence.DB1PersistenceException;
import br.com.db1.persistence.operation.PersistenceOperation;
import br.com.db1.persistence.operation.PersistenceOperationResult;
import br.com.db1.persistence.service.GenericService;

import java.io.Serializable;
import java.util.List;

/**
 * Interface dos serviços de persistência com suporte Executor MyBatis
 * 
 * @param <T>
 *            Objeto que será persistido
 * @param <ID>
 *            Tipo da chave primária do objeto
 */

public interface GenericMyBatisService<T, ID extends Serializable> extends GenericService<T, ID> {

	/**
	 * Remove o objeto do banco de dados
	 * 
	 * @param deleteStatement
	 *            Statement de delete
	 * 
	 * @param object
	 *            Objeto que terá as chaves
	 */

	public void remove(String deleteStatement, T object) throws DB1PersistenceException;

	/**
	 * Realiza o insert ou update de um objeto no banco de dados
	 * 
	 * @param insertStatement
	 *            Statement de insert
	 * @param updateStatement
	 *            Statement de update
	 * @param object
	 *            Objeto que conterá os valores
	 * @return Objeto com o ID preenchido
	 */

	public T saveOrUpdate(String insertStatement, String updateStatement, T object) throws DB1PersistenceException;

	/**
	 * Realiza o insert ou update de um objeto no banco de dados
	 * 
	 * @param insertStatement
	 *            Statement de insert
	 * @param updateStatement
	 *            Statement de update
	 * @param object
	 *            Objeto que conterá os valores
	 * @param oldObject
	 *            Objeto com os valores anteriores
	 * @return Objeto com o ID preenchido
	 */

	public T saveOrUpdate(String insertStatement, String updateStatement, T object, T oldObject) throws DB1PersistenceException;

	/**
	 * Salva o objeto no banco de dados
	 * 
	 * @param insertStatement
	 *            Statement de insert
	 * 
	 * @param object
	 *            Objeto que será salvo
	 * @return Objeto salvo
	 */

	public T save(String insertStatement, T object) throws DB1PersistenceException;

	/**
	 * Atualiza o objeto no banco de dados
	 * 
	 * @param statement
	 *            Statement de update
	 * @param object
	 *            Objeto que conterá os valores
	 * @return Objeto com o ID preenchido
	 */

	public T update(String statement, T object) throws DB1PersistenceException;

	/**
	 * Atualiza o objeto no banco de dados
	 * 
	 * @param statement
	 *            Statement de update
	 * @param object
	 *            Objeto que conterá os valores para a atualização
	 * @param oldObject
	 *            Objeto com os valores anteriores
	 * @return Objeto com o ID preenchido
	 */

	public T update(String statement, T object, T oldObject) throws DB1PersistenceException;

	/**
	 * Busca o objeto que irá preencher o objeto por id
	 * 
	 * @param selectStatement
	 *            Statement de select
	 * 
	 * @param id
	 *            Id da entidade
	 * 
	 * @return Object preenchido
	 */

	public T findById(String selectStatement, final ID id) throws DB1PersistenceException;

	/**
	 * Busca uma lista de objetos persistidos a partir de um objeto base condição
	 * 
	 * @param selectStatement
	 *            Statement de select
	 * 
	 * @param object
	 *            Objeto que terá as chaves
	 * @return Objecto encontrado
	 */

	public List<T> findByObject(String selectStatement, T object) throws DB1PersistenceException;

	/**
	 * Busca uma lista de objetos persistidos a partir de um objeto base condição
	 * 
	 * @param selectStatement
	 *            Statement de select
	 * @param object
	 *            Condições para validação
	 * @param firstResult
	 *            Primeira linha do resultado da consulta
	 * @param maxResult
	 *            Ultima linha do resultado da consulta
	 * @return Objecto encontrado
	 */

	public List<T> findByObject(String selectStatement, T object, int firstResult, int maxResult) throws DB1PersistenceException;

	/**
	 * Busca a lista de todos os objetos que são encontrados
	 * 
	 * @param selectStatement
	 *            Statement de select
	 * 
	 * @return List de objetos encontrados
	 */

	public List<T> findAll(String selectStatement) throws DB1PersistenceException;

	/**
	 * Executa uma operação de completa
	 * 
	 * @param selectStatement
	 *            Statement de select
	 * 
	 * @param conditionStatement
	 *            String que indica quais operações devem ser utilizadas no SQL
	 * 
	 * @param parameters
	 *            Lista de Parâmetros passados na condiçãoStatement
	 * 
	 * @return List de operações executadas
	 */

	public List<T> findByConditionStatement(String selectStatement, String conditionStatement, Object... parameters) throws DB1PersistenceException;

	/**
	 * Executa uma operação de completa a partir de uma lista de objetos
	 * 
	 * @param selectStatement
	 *            Statement de select
	 * 
	 * @param conditionStatement
	 *            String que indica quais operações devem ser utilizadas no SQL
	 * @param firstResult
	 *            Primeira linha do resultado da consulta
	 * @param maxResult
	 *            Ultima linha do resultado da consulta
	 * @param parameters
	 *            Lista de Parâmetros passados na condiçãoStatement
	 * @return List de operações executadas
	 */

	public List<T> findByConditionStatement(String selectStatement, String conditionStatement, int firstResult, int maxResult, Object... parameters) throws DB1PersistenceException;

	/**
	 * Aplica uma lista de operações de persistência
	 */
	public List<PersistenceOperationResult> applyOperations(String insertStatement, String updateStatement, String deleteStatement, List<PersistenceOperation> operations) throws DB1Exception;

}
