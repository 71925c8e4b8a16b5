/*
 * Walks a company and a user through the platform's static client calls. It creates company C1
 * first, then user ann, whose companyID refers to C1. It reads both back and validates them. It
 * then deletes C1 and validates it again, so the last line shows the result for a company that no
 * longer exists.
 */
import com.ibm.crl.wds.op.client.api.Account;
import com.ibm.crl.wds.op.client.api.Functions;
import com.ibm.crl.wds.op.client.api.Validation;
import com.ibm.crl.wds.op.client.pojo.Company;
import com.ibm.crl.wds.op.client.pojo.User;

/** Creates a company and a user on the operations platform named in webservice.properties, reads and validates them, deletes the company. */
public class ClientExample {
	public static void main(String[] args) throws Exception {
		Company company = new Company();
		company.setCompanyID("C1");
		company.setCompanyName("Acme");
		company.setIndustry("retail");
		company.setLocation("Beijing");
		company.setEmail("office@acme.example");
		System.out.println("created company " + Functions.createCompany(company));

		User user = new User("Ann");
		user.setUserID("ann");
		user.setCompanyID("C1");
		user.setGender("F");
		user.setEmail("ann@acme.example");
		user.setRole("admin");
		System.out.println("created user " + Functions.createUser(user));

		System.out.println("company: " + Account.getCompanyByID("C1").getCompanyName());
		// get(0) throws if the platform returns no users for C1.
		System.out.println("first user of C1: " + Account.getUsersByCompanyID("C1").get(0).getUserName());
		System.out.println("validate company: " + Validation.validateCompanyByID("C1"));
		System.out.println("validate user: " + Validation.validateUserByID("ann"));

		System.out.println("deleted company " + Functions.deleteCompany("C1"));
		System.out.println("validate company: " + Validation.validateCompanyByID("C1"));
	}
}
